package library;

import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel;
import com.telrirex.vas.lib.order.model.LocationModel;

import okhttp3.MediaType;

/**
 * Keys, header names and fixed values shared across the app, and the process-wide location and
 * order holders.
 */
public class AppConstants {
    // stored values (SpUtils); the token is stored under "TOKEN" at login
    public static final String KEY_TOKEN = "TOKEN";
    /**
     * These are compile-time constants copied into every class that uses them, so rebuild all
     * users after a change. Changing the value of KEY_TOKEN makes tokens already stored under
     * "TOKEN" unreadable.
     */
    public static final String SP_TOKEN = KEY_TOKEN;
    public static final String SP_KEY_TOKEN = KEY_TOKEN;
    /**
     * This key stores the secondary host, read by AppContextProvider.init; LocalStore keeps the
     * main host.
     */
    public static final String KEY_BASE_URL = "KEY_BASE_URL";
    public static final String KEY_AUX_URL = "KEY_AUX_URL";
    public static final String HAS_COST = "hasCost";
    public static final String KEY_HAS_COST = HAS_COST;
    public static final String KEY_HAS_START_RISK_TASK = "hasStartRiskTask";
    public static final String AES_KEY = "aesKey";
    public static final String SP_AES_KEY = AES_KEY;
    public static final String SIGN_KEY = "signKey";
    public static final String SP_SIGN_KEY = SIGN_KEY;

    // intent and argument keys
    public static final String ORDER_NO = "orderNo";
    public static final String ORDER_NO_KEY = ORDER_NO;
    public static final String KEY_ORDER_NO = ORDER_NO;
    public static final String ORDER_STATUS = "orderStatus";
    public static final String ORDER_MODEL = "orderModel";
    public static final String KEY_ORDER_INFO = "orderInfo";
    public static final String TASK_ID_KEY = "taskId";
    public static final String KEY_TASK_ID = TASK_ID_KEY;
    public static final String VAS_KEY_TASK_ID = TASK_ID_KEY;
    public static final String KEY_TAB = "tab";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_IMAGE_URL = "imageUrl";
    public static final String KEY_PATH_URL = "pathUrl";
    public static final String EXTRA_URL = "url";
    public static final String PERSON_INFO = "personInfo";
    public static final String EXTRA_PERSON_INFO = PERSON_INFO;
    public static final String MATERIAL_IMAGE = "materialImage";
    public static final String IMAGE_DATA_KEY = "imageData";
    public static final String META_DATA_KEY = "CHANNEL";
    public static final String CANCEL_OPTION_TYPE = "CANCEL_REASON";

    // request envelope (SignInterceptor) and headers
    public static final String APP_ID = "vas-app";
    /**
     * Field names of the signed envelope. The server reads them, so they cannot change on one side
     * alone.
     */
    public static final String PARAM_NONCE = "nonce";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_SIGN = "sign";
    public static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";
    public static final String HEADER_CLIENT = "client";
    public static final String CLIENT_VALUE = "app";
    public static final String CLIENT_HEADER_NAME = HEADER_CLIENT;
    public static final String CLIENT_HEADER_VALUE = CLIENT_VALUE;
    public static final String HEADER_COOKIE = "Cookie";
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_SOURCE = "source";
    public static final String SOURCE_VALUE = "android";
    public static final String HEADER_APP_NAME = "appName";
    public static final String HEADER_USER_ID = "userId";
    public static final String HEADER_SYSTEM_VERSION = "systemVersion";
    public static final String HEADER_PLATFORM = "platform";
    public static final String PLATFORM_VALUE = "android";
    public static final String HEADER_CHANNEL = "channel";
    public static final String HEADER_DEVICE_MODEL = "deviceModel";
    public static final String HEADER_NETWORK_TYPE = "networkType";
    public static final String HEADER_META_DATA = "metaData";
    public static final String HEADER_VERSION_NAME = "versionName";
    public static final String HEADER_VERSION_CODE = "versionCode";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * PRIMARY, SECONDARY and EXTRA_HEADER_* are further names for the client and source headers,
     * not additional headers.
     */
    public static final String HEADER_KEY_PRIMARY = HEADER_CLIENT;
    public static final String HEADER_VALUE_PRIMARY = CLIENT_VALUE;
    public static final String HEADER_KEY_SECONDARY = HEADER_SOURCE;
    public static final String HEADER_VALUE_SECONDARY = SOURCE_VALUE;
    public static final String EXTRA_HEADER_NAME = HEADER_SOURCE;
    public static final String EXTRA_HEADER_VALUE = SOURCE_VALUE;

    // uploads: multipart media and the JSON answer of media/upload
    public static final MediaType MEDIA_TYPE_FILE = MediaType.parse("multipart/form-data");
    /**
     * MediaType.parse returns null for a malformed string. This one is well formed, so all three
     * names hold the same non-null value.
     */
    public static final MediaType FILE_MEDIA_TYPE = MEDIA_TYPE_FILE;
    public static final MediaType UPLOAD_MEDIA_TYPE = MEDIA_TYPE_FILE;
    public static final String JSON_CODE = "code";
    public static final String JSON_DATA = "data";
    public static final String JSON_ACCESS_URL = "accessUrl";
    public static final String JSON_PIC_ID = "picId";

    // paths of the older login and password screens (person/*)
    public static final String URL_SEND_CODE = "vasCommon/public/app/worker/login/phonePin";
    public static final String SEND_CODE_PATH = URL_SEND_CODE;
    /**
     * Relative paths with no leading '/', so they resolve under the path of the base URL. A
     * leading '/' would resolve against the host root instead.
     */
    public static final String URL_CODE_LOGIN = "vasCommon/public/app/worker/loginByPhone";
    public static final String URL_PWD_LOGIN = "vasCommon/public/app/worker/loginByPwd";
    public static final String SET_PASSWORD_PATH = "vasCommon/public/app/worker/setPwd";
    public static final String SERVER_TIME_PATH = "vasCommon/public/serverTime";

    /** The last known position of this device, with the worker's name and phone for watermarks. */
    public static LocationModel currentLocation = new LocationModel();
    /**
     * location, app_location and userInfo point to the same object as currentLocation at class
     * load. Assigning a new object to any one leaves the others on the old object, so update
     * fields in place.
     */
    public static LocationModel location = currentLocation;
    public static LocationModel app_location = currentLocation;
    public static LocationModel userInfo = currentLocation;
    /** The order in hand, as the dispatch detail publishes it (its store, address and position). */
    public static OrderInfoModel currentOrder = new OrderInfoModel();
}
