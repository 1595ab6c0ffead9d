package brasaria.android.callback;

/**
 * Receives the results of the channel's spreads, by id.
 */
public interface Brasaria_SpreadsCallBack {
	void Brasaria_Spreads(String id, String... arg);
}
