package com.ralvevex.app13807;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {

    public static final int APP_ID = 13807;

	// the system property server.url points the app at another server (a test host, the stubs/server replacement)
	private static final String GEEK_APPS_URL = System.getProperty("server.url", "https://api.appbuilder.example/");
	private static final String ACTUAL_SERVER_API_URL = GEEK_APPS_URL;
	public static final String SERVER_API_URL = ACTUAL_SERVER_API_URL;
	/**
	 * Built on SERVER_API_URL, which ends with a slash, so the path is appended directly; a base
	 * URL without the trailing slash would merge "signalr" into the last path segment.
	 */
	public static final String SERVER_CHAT_URL = SERVER_API_URL + "signalr";

    public static final long TIMEOUT_SECONDS = 60;

    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_SOUND_CATEGORY = SERVER_API_URL + "uploads/sounds/";
    public static final String SERVER_FILES_CATEGORY = SERVER_API_URL + "uploads/files/";

    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

    /**
     * Evaluated once when the class loads, so the storage root is fixed for the life of the
     * process. The trailing separator lets the constants below append names without adding one.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + "com.ralvevex.app" + APP_ID + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;

    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";

    public static final boolean SHOW_LOGS = false;

    public static final boolean USE_MOCKED_CREDS = false;

    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 1000 * 60 * 60;  // 3600000 msec = 1 hour
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;

    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Captured once at class load; a device time zone change made later while the process is
     * running is not reflected here.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
}
