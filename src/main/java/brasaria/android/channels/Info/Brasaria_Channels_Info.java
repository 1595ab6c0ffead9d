package brasaria.android.channels.Info;

/**
 * 渠道所需设定信息类
 */
public class Brasaria_Channels_Info {
	/**
	 * 渠道的包名
	 */
	private static final String PackageName ="brasaria.android.channels.XiaoMi";
	/**
	 * 渠道名称类名
	 */
	private static final String ClassName = "Brasaria_XiaoMi_Charging";
	/**
	 * 渠道版本号
	 */
	public static final String CHANNELS_VER 	= "10017.030";
	/**
	 * 其他SDK版本号
	 */
	public static final String Other_VER		= "3.4.5";
	/**
	 * PackageName and ClassName together name
	 * brasaria.android.channels.XiaoMi.Brasaria_XiaoMi_Charging, this channel's charging class.
	 */
	public String getChannelsVer(){
		return CHANNELS_VER;
	}
	public String getPackageName(){
		return PackageName;
	}
	public String getClassName(){
		return ClassName;
	}
}
