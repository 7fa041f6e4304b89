/*
 * Queues event requests as HTTP GET or POST calls. It fills each URL template with device values
 * and custom values, then sends the events one at a time from a singleton through a Handler. The
 * public send methods can instead send at once through sendImmediate, which skips the queue and
 * the retries. A queued record holds sendType, url and an optional body, and is added to
 * eventQueue; the processing task is then posted. processQueue takes the head record as
 * currentEvent, and sendCurrentEvent issues the request. finishEvent drops the record and posts
 * processing again, while scheduleRetry backs off using a retry count kept through PreferenceUtil.
 * init must run first, since enqueue uses the handler and eventQueue that init sets.
 */
package app.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.util.CommonUtil;
import ads.util.FileBackedJsonQueue;
import ads.util.HandlerUtils;
import ads.util.PreferenceUtil;
import app.device.DeviceInfo;
import app.http.HttpConstants;
import app.http.HttpRequest;
import app.log.Logger;

public class EventSender {

    private Context context;

    /**
     * Used only when the current record has an empty sendType; setDefaultSendType accepts exactly
     * "GET" or "POST".
     */
    private static String defaultSendType = "GET";
    /**
     * Minimum gap before the same event is sent again: 3 s, checked as 3000 ms in processQueue.
     */
    private static int baseDelaySeconds = 3;
    private HashMap<String, String> placeholders;
    private FileBackedJsonQueue eventQueue = null;
    private EventState state;
    /**
     * With retryIntervalSeconds, this drives the back-off in scheduleRetry: delay = count * count
     * * 30 s while count < 5.
     */
    private int maxRetries = 5;
    private int retryIntervalSeconds = 30;
    /**
     * Head record being sent; peekEvent keeps returning it until removeCurrentEvent clears it. The
     * body key is spelled "pramString" wherever it is written or read, so the spellings must stay
     * equal.
     */
    private JSONObject currentEvent;  // (pramString, sendType, url)
    /**
     * lastSendTime and lastEvent are set at each send attempt and feed the repeat-event throttle
     * in processQueue.
     */
    private long lastSendTime = 0;
    private JSONObject lastEvent;
    EventCallback listener;
    private HttpConstants.LoadFinishListener callback;
    private Handler handler;

    /**
     * When true, the handler uses the main looper and a new task object is built on each post;
     * otherwise a dedicated HandlerThread and the two shared runnables below are used.
     */
    private boolean useMainLooper;
    /**
     * These shared instances are what pause removes from the handler by identity.
     */
    private Runnable processRunnable = new ProcessQueueTask(this);
    private Runnable retryRunnable = new RetryTask(this);

    /**
     * Holder idiom: the JVM creates the instance lazily and once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final EventSender instance = new EventSender();
    }

    public static EventSender getInstance() {
        return InstanceHolder.instance;
    }

    private EventSender(){
    }

    /**
     * Each getter reads currentEvent and returns null when no record is current or the key is
     * absent.
     */
    public String getSendType(){
        return this.currentEvent != null ? this.currentEvent.optString("sendType", null) : null;
    }

    public String getUrl(){
        return this.currentEvent != null ? this.currentEvent.optString("url", null) : null;
    }

    public String getParamString(){
        return this.currentEvent != null ? this.currentEvent.optString("pramString", null) : null;
    }

    /**
     * Safe to call again, as setDefaultSendType does: the existing state, handler and queue are
     * kept, but placeholders becomes a new empty map each time.
     */
    public static void init(Context context) {
        getInstance().context = context;
        if (getInstance().state == null) {
            getInstance().state = EventState.IDLE;
        }
        getInstance().handler = getInstance().getHandler();


        getInstance().placeholders = new HashMap<>();

        if (getInstance().eventQueue == null) {
            getInstance().eventQueue = FileBackedJsonQueue.getInstance("event", context);
        }

        // A stored retry count means a send was still pending, so the queue head is restored as
        // currentEvent and the retry resumes on that same record.
        if (getInstance().hasRetries()) {
            getInstance().currentEvent = getInstance().peekEvent();
        }
    }

    public static void setDefaultSendType(Context context, String strSendType) {
        if (!CommonUtil.isEmpty(strSendType)) {
            if (strSendType.equals("GET") || strSendType.equals("POST"))
                defaultSendType = strSendType;
        }
        init(context);
    }

    public static void setListener(EventCallback listener) {
        getInstance().listener = listener;
    }

    public static void sendGet(String urlTemplate){
        sendGet(urlTemplate, false);
    }

    /**
     * isNow bypasses the queue, so an immediate send gets no throttle and no retries.
     */
    public static void sendGet(String urlTemplate, boolean isNow) {
        String url = getInstance().fillTemplate(urlTemplate);
        if (isNow) {
            sendImmediate("GET", url, null);
        } else {
            enqueue("GET", url, null, null);
        }
    }

    public static void sendGetWithParams(String urlTemplate, HashMap<String, String> params){
        sendGetWithParams(urlTemplate,params, false);
    }

    public static void sendGetWithParams(String urlTemplate, HashMap<String, String> params, boolean isNow) {
        String url = getInstance().fillTemplate(urlTemplate);
        // Template and device tokens are filled first. Then each params key is replaced literally
        // by its URL-encoded value.
        url = getInstance().fillPlaceholders(url, params);
        if (isNow) {
            sendImmediate("GET", url, null);
        } else {
            enqueue("GET", url, null, null);
        }
    }

    public static void sendPost(String urlTemplate, JSONObject params) {
        sendPost(urlTemplate, params.toString());
    }

    public static void sendPost(String urlTemplate, JSONObject params, boolean isNow) {
        sendPost(urlTemplate, params.toString(), isNow);
    }

    public static void sendPost(String urlTemplate, String body) {
        sendPost(urlTemplate, body, false);
    }

    public static void sendPost(String urlTemplate,  String body, boolean isNow) {
        String url = getInstance().fillTemplate(urlTemplate);

        if (isNow) {
            sendImmediate("POST", url,body);
        } else {
            // The body is stored under "pramString", the key getParamString reads back when the
            // record is sent.
            enqueue("POST",url, "pramString" ,body);
        }
    }

    private String fillTemplate(String urlTemplate) {
        String url = fillPlaceholders(urlTemplate, placeholders);
        // The time token is Unix seconds, from integer division: 12,345 ms becomes "12".
        url = url .replace("__SDK_TIME__", CommonUtil.urlEncode(String.valueOf(System.currentTimeMillis() / 1000)));
        url = url .replace("__USER_AGENT__", CommonUtil.urlEncode(DeviceInfo.userAgent()));
        url = url .replace("__OS_VERSION__", CommonUtil.urlEncode(DeviceInfo.osVersion()));
        url = url .replace("__OS__", CommonUtil.urlEncode(DeviceInfo.osName()));

        url = url .replace("__MODEL__", CommonUtil.urlEncode(DeviceInfo.model()));
        url = url .replace("__HARDWARE_VERSION__", CommonUtil.urlEncode(String.valueOf(1)));
        url = url .replace("__MAKER__", CommonUtil.urlEncode(DeviceInfo.maker()));

        // Without a context, these tokens stay in the URL unchanged.
        if (context != null) {
            url = url .replace("__LANGUAGE__", CommonUtil.urlEncode(DeviceInfo.language(context)));
            url = url .replace("__DEVICE_TYPE__", CommonUtil.urlEncode(String.valueOf(DeviceInfo.deviceType(context))));
            url = url .replace("__COUNTRY__", CommonUtil.urlEncode(DeviceInfo.country(context)));
            url = url .replace("__CONNECTION_TYPE__", CommonUtil.urlEncode(String.valueOf(DeviceInfo.connectionType(context))));
            url = url .replace("__CARRIER_NAME__", CommonUtil.urlEncode(DeviceInfo.carrierName(context)));
            url = url .replace("__APP_VERSION__",  CommonUtil.urlEncode(DeviceInfo.appVersion(context)));
            url = url .replace("__APP_BUNDLE__", CommonUtil.urlEncode(DeviceInfo.appBundle(context)));
            url = url .replace("__IFA__", CommonUtil.urlEncode(DeviceInfo.ifa(context)));
        }

        return url;
    }

    /**
     * A null map returns the template unchanged. Each key is a literal substring, and every
     * occurrence of it is replaced.
     */
    private String fillPlaceholders(String template, HashMap<String, String> params) {
        String result = template;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result = result.replace(entry.getKey(), CommonUtil.urlEncode(entry.getValue()));
            }
        }
        return result;
    }

    private static void enqueue(String sendType, String url, String paramKey, String body) {
        EventSender instance = getInstance();

        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("sendType", sendType);
        eventData.put("url", url);

        // A body is stored only for POST with a non-empty key and body, so GET records hold just
        // sendType and url.
        if(sendType.equals("POST") && CommonUtil.isNotEmpty(paramKey) && CommonUtil.isNotEmpty(body)){
            eventData.put(paramKey, body);
        }

        instance.eventQueue.addAndSave(new JSONObject(eventData));

        instance.handler.post(instance.getProcessRunnable());
    }


    /**
     * With no context, the event is dropped and no listener call is made. Only a failure to start
     * the request is reported here; the outcome otherwise goes to ImmediateFinishListener.
     */
    private static void sendImmediate(String sendType, String url, String body) {
        EventSender instance = getInstance();
        if (instance.context == null){
            return;
        }

        if (instance.listener != null) {
            instance.listener.onStartEvent(url);
        }

        HttpRequest httpRequest;
        if ("GET".equals(sendType)) {
            httpRequest = new HttpRequest(instance.context, new ImmediateFinishListener(instance), url, HttpConstants.HttpMethod.GET, 60000, 60000);
        } else {
            httpRequest = new HttpRequest(instance.context, new ImmediateFinishListener(instance), url, HttpConstants.HttpMethod.POST, body, 60000, 60000);
        }

        if (!httpRequest.send()) {
            if (instance.listener != null) {
                instance.listener.onFinishEvent(url, false);
            }
        }
    }

    /**
     * Clears the throttle and returns to IDLE. currentEvent is left as it is.
     */
    public static void reset() {
        getInstance().lastSendTime = 0;
        getInstance().state = EventState.IDLE;
    }

    /**
     * Compares the previous record with currentEvent. For example, two POSTs to the same URL with
     * bodies {"a":1} and {"a":2} count as different events.
     */
    private boolean isSameEvent(JSONObject prevEvent) {
        if (prevEvent == null || currentEvent == null) {
            return false;
        }

        String sendType = getSendType();
        boolean isSameUrl = prevEvent.optString("url", "").equals(getUrl());

        // 동일 이벤트 판단 로직
        // 이벤트 호출의 SendType 이 GET 여부. 즉 SendType 에 param 이 Url 에 붙어서
        // 나가는 경우, 파라미터가 같은지는 보지 않는다.
        if (CommonUtil.isEmpty(sendType) || "GET".equals(sendType)) {
            return isSameUrl;
        }

        // 이벤트 호출의 SendType 이 POST 여부
        return isSameUrl && prevEvent.optString("pramString", "").equals(getParamString()); // POST 호출시. Url 이 같고 파라미터가 같은경우만. 동일한 이벤트 판단한다.
    }

    final void processQueue() {
        // Only one send is in flight at a time. Paused or offline, nothing is taken from the
        // queue.
        if (state.equals(EventState.RUNNING) || isBlocked()) {
            return;
        }

        JSONObject prevEvent = lastEvent;
        currentEvent = peekEvent();
        // An empty queue returns the sender to IDLE and clears the throttle time.
        if (currentEvent == null) {
            reset();
            return;
        }

        boolean startSendRequest = true;
        // 동일 이벤트 판별
        if (isSameEvent(prevEvent)) {
            // A repeat within 3 s waits a full 3 s again, not just the remainder. Example: last
            // send at 10,000 ms and now 11,500 < 13,000, so processing is reposted after 3000 ms.
            if (System.currentTimeMillis() < lastSendTime + (baseDelaySeconds * 1000)) {
                HandlerUtils.postDelayed(handler, getProcessRunnable(), baseDelaySeconds * 1000);
                startSendRequest = false;
            }
        }

        if (startSendRequest) {
            state = EventState.RUNNING;
            sendCurrentEvent();
        } else {
            state = EventState.IDLE;
        }
    }

    private boolean isBlocked() {
        return state.equals(EventState.PAUSE) || !CommonUtil.isNetworkConnected(context);
    }

    /**
     * Resends the same currentEvent. If blocked, it returns without rescheduling; resume later
     * re-enters through scheduleRetry while a count is stored.
     */
    final void retry() {
        if (isBlocked()) {
            return;
        }

        // The count is read through PreferenceUtil rather than a field, which is how init and
        // resume detect a pending retry.
        int retryCount = PreferenceUtil.getInt(context, "GlossomAdsLibrary",
                "eventRetry", 0);
        if (listener != null) {
            String url = CommonUtil.urlDecode(getUrl());
            if (url != null) {
                listener.onRetryEvent(url, retryCount);
            } else {
                Logger.log("retry event failed. decoded url is null");
            }
        }
        Logger.log("retry event request (url = " + CommonUtil.urlDecode(getUrl()) +
                ", count = "  + retryCount + ")");
        sendCurrentEvent();
    }

    /**
     * The retry count is reset even when paused. A paused sender then stays idle until resume
     * posts processing.
     */
    final void finishEvent() {
        removeCurrentEvent();
        PreferenceUtil.putInt(context, "GlossomAdsLibrary",
                "eventRetry", 0);

        // reset 의 처리를 한다.
        // REQUIREMENT : resume() 함수를 호출해야 다시 동작함.
        if (state == EventState.PAUSE) {
            return;
        }

        state = EventState.IDLE;
        handler.post(getProcessRunnable());
    }

    /**
     * Returns the head without removing it. Removal happens only in removeCurrentEvent after the
     * event has finished.
     */
    private synchronized JSONObject peekEvent() {
        if (currentEvent != null) {
            return currentEvent;
        }

        return eventQueue.size() > 0 ? eventQueue.peekJson() : null;
    }

    /**
     * Removes by the record object itself. Clearing currentEvent lets the next peekEvent fetch the
     * following head.
     */
    private void removeCurrentEvent() {
        if (currentEvent != null) {
            eventQueue.remove(currentEvent);
            currentEvent = null;
        }
    }

    /** 현재 이벤트를 전송한다. 전송을 시작하지 못한 경우를 여기서 처리한다. */
    private void sendCurrentEvent() {
        // These are recorded before any early exit, so even an empty-URL record counts for the
        // repeat throttle.
        lastSendTime = System.currentTimeMillis();
        lastEvent = currentEvent;

        String url = getUrl();
        String params = getParamString();

        if (listener != null) {
            listener.onStartEvent(url);
        }

        Logger.log("sQueue urlStr : " + url);
        // A record with no URL is reported as failed and dropped through finishEvent, which moves
        // on to the next record.
        if (CommonUtil.isEmpty(url)) {
            if (listener != null) {
                url = CommonUtil.urlDecode(url);
                if (url != null) {
                    listener.onFinishEvent(url, false);
                } else {
                    Logger.log("send finish event failed. decoded url is null");
                }
            }

            finishEvent(); // URL 이 비어 있으면 전송하지 않고 다음 이벤트로 넘어간다.
            return;
        }

        String sendType = getSendType();
        if(CommonUtil.isEmpty(sendType)){
            sendType =  defaultSendType;
        }

        if (context != null) {
            HttpRequest httpRequest;
            if ("GET".equals(sendType)) {
                httpRequest = new HttpRequest(context, getCallback(), url, HttpConstants.HttpMethod.GET, 60000, 60000);
            } else {
                httpRequest = new HttpRequest(context, getCallback(), url, HttpConstants.HttpMethod.POST, params, 60000, 60000);
            }

            // The request did not start. currentEvent is kept, so after 1000 ms the same record is
            // tried again without touching the retry count.
            if (!httpRequest.send()) {
                if (listener != null) {
                    url = CommonUtil.urlDecode(url);
                    if (url != null) {
                        listener.onFinishEvent(url, false);
                    } else {
                        Logger.log("send finish event failed. decoded url is null");
                    }
                }

                // 이벤트 전송 실패시 HttpTask 닫기
                httpRequest.close();

                state = EventState.IDLE;
                HandlerUtils.postDelayed(handler, getProcessRunnable(), 1000);
            }
        }
    }

    /**
     * A single SendFinishListener is created on first use and shared by every queued request.
     */
    private HttpConstants.LoadFinishListener getCallback() {
        if(callback == null){
            callback = new SendFinishListener(this);
        }
        return callback;
    }

    /**
     * When offline, it returns before the count changes. The count is read before the increment,
     * so the first retry waits 0 s. Stored counts 0..4 give waits of 0, 30, 120, 270 and 480 s; at
     * 5 the event is given up.
     */
    final void scheduleRetry() {
        if (!CommonUtil.isNetworkConnected(context)) {
            return;
        }

        // Set to RUNNING so that processQueue stays out while a retry is pending.
        state = EventState.RUNNING;
        int count = getRetryCount();
        incrementRetryCount();

        if (count < maxRetries) {
            if (!CommonUtil.isNetworkConnected(context)) {
                return;
            }
            int delay = count * count * retryIntervalSeconds * 1000;
            Logger.log("wait before retry event(" + (delay / 1000) + " sec)");
            HandlerUtils.postDelayed(handler, getRetryRunnable(), delay);
        } else {
            if (listener != null) {
                String decodedUrl = CommonUtil.urlDecode(getUrl());
                if (decodedUrl != null) {
                    listener.onFinishEvent(decodedUrl, false);
                } else {
                    Logger.log("send finish event failed. decoded url is null");
                }
            }
            // 재시도 횟수를 초과하면 현재 이벤트를 버리고 다음 이벤트로 넘어간다.
            finishEvent();
        }
    }

    /**
     * Created once and reused; the HandlerThread is started here and its looper backs the handler.
     */
    private Handler getHandler() {
        if (handler == null) {
            if (useMainLooper) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread handlerThread = new HandlerThread("exampleAdsLibraryEvent");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
        return handler;
    }

    /**
     * In main-looper mode a new task is built on each call; otherwise the shared instance is
     * returned.
     */
    private Runnable getProcessRunnable() {
        return  useMainLooper ? new ProcessQueueTask(this) : processRunnable;
    }

    private Runnable getRetryRunnable() {
        return  useMainLooper ? new RetryTask(this) : retryRunnable;
    }

    private int getRetryCount() {
        return PreferenceUtil.getInt(context, "GlossomAdsLibrary",
                "eventRetry", 0);
    }

    private boolean hasRetries() {
        return getRetryCount() > 0;
    }

    /**
     * Read-modify-write through PreferenceUtil. The new value is what the next getRetryCount
     * returns.
     */
    private void incrementRetryCount() {
        int count = getRetryCount();
        count++;

        PreferenceUtil.putInt(context, "GlossomAdsLibrary",
                "eventRetry", count);
    }

    /**
     * Afterwards, sendImmediate returns early and fillTemplate leaves context-based tokens in
     * place.
     */
    public void clearContext(){
        if (EventSender.getInstance().context != null) {
            EventSender.getInstance().context = null;
        }
    }

    /**
     * Removes pending shared tasks but leaves a request already in flight alone. PAUSE makes
     * processQueue, retry and finishEvent stop short.
     */
    public static void pause() {
        EventSender instance = getInstance();
        instance.handler.removeCallbacks(instance.processRunnable);
        instance.handler.removeCallbacks(instance.retryRunnable);
        instance.state = EventState.PAUSE;
    }

    /**
     * A stored retry count continues the back-off, which also increments that count; otherwise
     * processing restarts from IDLE.
     */
    public static void resume() {
        EventSender instance = getInstance();
        if (instance.hasRetries()) {
            instance.scheduleRetry();
        } else {
            instance.state = EventState.IDLE;
            instance.handler.post(instance.processRunnable);
        }
    }

    /**
     * onStartEvent gets the URL as stored. Queued failures pass it through urlDecode first, and
     * only a non-null result is passed on.
     */
    public interface EventCallback {
        void onStartEvent(String url);
        void onFinishEvent(String url, boolean success);
        void onRetryEvent(String url, int retryCount);
    }

    /**
     * IDLE allows processing, RUNNING means a send or retry is pending, and PAUSE holds everything
     * until resume.
     */
    private enum EventState {
        IDLE,
        RUNNING,
        PAUSE
    }
}
