/*
 * Wraps a second Application subclass loaded by reflection from Our_Application_Name.
 * attachBaseContext creates it, passes it this object through setApplication(Application), then
 * calls its attachBaseContext(Context). Later lifecycle callbacks run the framework's own handling
 * first and then forward to the wrapped object when one exists. When the class can't be loaded or
 * instantiated, mBaseApplication stays null and the crash handler is initialized through
 * Ourplam_attachBaseContext instead.
 */
package brasaria.android.channels.Info;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.Method;

import brasaria.android.c.Brasaria_CrashHandler;
import brasaria.tools.android.logs.Logs;

public class Brasaria_Channels_Application extends Application {
	private static final String Our_Application_Name = "brasaria.android.application.Brasaria_Application";
	/**
	 * Null until attachBaseContext creates it, and it stays null if reflective creation fails, so
	 * every forwarding callback checks it first.
	 */
	private Application mBaseApplication;//父类的Application

	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.i("msg", "Brasaria_Channels_Application is Start");
		// Forwarding comes after super.onCreate() and before Init, so the wrapped application's
		// onCreate finishes before Init runs.
		if (mBaseApplication != null) {
			mBaseApplication.onCreate();
		}
		Init(this);
		Log.i("msg", "Brasaria_Channels_Application is End");
	}
	@Override
	protected void attachBaseContext(Context base) 
	{
		super.attachBaseContext(base);
		Log.i("msg", "Brasaria_Channels_Application attachBaseContext");
		
		// Creation runs only once, and the new instance receives this object through
		// setApplication before any other call.
		if (mBaseApplication == null) {
			mBaseApplication = (Application) init_Application(
					Our_Application_Name, "setApplication",
					new Class[] { Application.class }, this);
		}
		// Non-null here means the instance was built, even if setApplication failed, because
		// Application_invoke logs its exceptions instead of rethrowing them.
		if (mBaseApplication != null) {
			Application_invoke(mBaseApplication, Our_Application_Name,
					"attachBaseContext", new Class[] { Context.class }, this);
		} else {
			// Only the path without a wrapped application initializes the crash handler here.
			Ourplam_attachBaseContext(base);
		}
	}

	public static void Init(Context con) {
		Log.i("msg", "Init");
	}

	/**
	 * Matches this process's pid against the running app processes and returns that entry's name,
	 * or null when no entry matches.
	 */
	private static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				Log.i("msg", appProcess.processName);
				return appProcess.processName;
			}
		}
		return null;
	}
	public static void Ourplam_attachBaseContext(Context base)
	{
		Log.i("msg", "Brasaria_Channels_Application Ourplam_attachBaseContext");
		Brasaria_CrashHandler.getInstance().init(base);
	}	 
	
	@Override
	public void onTerminate() {
		super.onTerminate();

		if (mBaseApplication != null) {
			mBaseApplication.onTerminate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mBaseApplication != null) {
			mBaseApplication.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		if (mBaseApplication != null) {
			mBaseApplication.onLowMemory();
		}
	}
	/**
	 * 创建类的实例并调用对应的方法
	 * 
	 * @param classname
	 *            运行对象的类名称
	 * @param MethodName
	 *            运行的方法名称
	 * @param parameterTypes
	 *            运行方法的参数类型
	 * @param args
	 *            运行方法的参数
	 */
	private Object init_Application(String classname, String MethodName,
			Class<?> parameterTypes[], Object... args) {
		// Returns null when the class is missing or newInstance fails, which needs an accessible
		// no-argument constructor. Once the object is created it is returned even if the method
		// call on it failed.
		Object base_Application = null;
		Class<?> ClassObj = null;
		try {
			ClassObj = Class.forName(classname);
			if (ClassObj != null) {
				base_Application = ClassObj.newInstance();
				Application_invoke(base_Application, classname, MethodName,
						parameterTypes, args);
			}
		} catch (InstantiationException e) {
			Logs.i("info", " Brasaria_Channels_Application base InstantiationException e = "+e.getMessage());
		} catch (IllegalAccessException e) {
			Logs.i("info", " Brasaria_Channels_Application base IllegalAccessException e = "+e.getMessage());
		} catch (ClassNotFoundException e) {
			Logs.i("info", " Brasaria_Channels_Application base ClassNotFoundException e = "+e.getMessage());
		} catch (Exception e) {
			Logs.i("info", " Brasaria_Channels_Application base Exception e = "+e.getMessage());
		}
		return base_Application;
	}
	/**
	 * 调用Application类的对应的方法 Method:函数名称
	 * 
	 * @param classname
	 *            运行对象的类名称
	 * @param MethodName
	 *            运行的方法名称
	 * @param parameterTypes
	 *            运行方法的参数类型
	 * @param args
	 *            运行方法的参数
	 */
	private void Application_invoke(Object base_Application, String classname,
			String MethodName, Class<?> parameterTypes[], Object... args) {
		Class<?> ClassObj = null;
		Method method=null;
		try {
			// getMethod only matches public methods, declared or inherited, with exactly these
			// parameter types. A mismatch throws NoSuchMethodException, which the generic catch
			// logs.
			ClassObj = Class.forName(classname);
			if (ClassObj != null) {
				method = ClassObj.getMethod(MethodName, parameterTypes);
				Log.i("info", " Brasaria_Channels_Application Application_invoke init_Application = "+base_Application);
				// With a null target the lookup still runs, but nothing is invoked.
				if(base_Application!=null){
					method.invoke(base_Application, args);
				}
			}
		}catch (IllegalAccessException e) {
			Log.i("info", " Brasaria_Channels_Application Application_invoke IllegalAccessException e = "+e.getMessage());
		} catch (ClassNotFoundException e) {
			Log.i("info", " Brasaria_Channels_Application Application_invoke ClassNotFoundException e = "+e.getMessage());
		} catch (Exception e) {
			Log.i("info", " Our palm_Channels_Application Application_invoke Exception e = "+e.getMessage());
		} 
	}
	
}
