package brasaria.android.share;

/**
 * Receives the result of a share.
 */
public interface Brasaria_Share_Callback {
	void Brasaria_Success();

	void Brasaria_Fail(int code);
}
