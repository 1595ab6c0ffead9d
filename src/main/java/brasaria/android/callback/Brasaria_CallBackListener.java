package brasaria.android.callback;

/**
 * Receives the SDK's results, one method for each result that Brasaria_Statics reports.
 */
public interface Brasaria_CallBackListener {
	void Brasaria_InitSuccess();

	void Brasaria_InitFail(int code);

	void Brasaria_LoginSuccess(String uid, String session, String platformId);

	void Brasaria_LoginFail(int code);

	void Brasaria_LogoutSuccess();

	void Brasaria_PaymentSuccess();

	void Brasaria_PaymentFail(int code);

	void Brasaria_PaymentOrderSuccess();

	void Brasaria_ExitGame();
}
