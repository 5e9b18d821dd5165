/*
 * Application base that loads configuration and default values, wires analytics and crash
 * reporting according to which ids are configured, and then logs a launch event. Ids come from
 * getParameterStr, which falls back to the subclass defaults, so configuration and defaultValues
 * must be set before any id lookup in onCreate. Google Analytics and Flurry each add a connection
 * to the shared Statistics object that activities log through, and ACRA gets one HTTP sender for
 * each configured endpoint. Subclasses supply defaults and identity variables by overriding the
 * two map-returning hooks.
 */
package com.calnelio.framework;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calnelio.framework.configuration.Configuration;
import com.calnelio.framework.statistics.FlurryConnection;
import com.calnelio.framework.statistics.GoogleAnalyticsConnection;
import com.calnelio.framework.statistics.Statistics;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpPostSender;

@ReportsCrashes(
		formKey = "")
public abstract class BaseApplication extends Application{

    public GoogleAnalyticsTracker tracker;
    private PersistenceState persistenceState;
    private Statistics statistics;
    private Configuration configuration;
    private Map<String, String> defaultValues;

    public Configuration getConfiguration() {
        return configuration;
    }

    public Statistics getStatistics(){
        return statistics;
    }

    public void onCreate(){
        // Both are set before super.onCreate and before every getParameterStr call below, since
        // the id getters read them.
        configuration = new Configuration(this);
        defaultValues = getDefaultSettingValues();
        super.onCreate();
        persistenceState = new PersistenceState(this);
        statistics = new Statistics();

        if(getAnalyticsId()!=null && getAnalyticsId().trim().length()!=0){
            tracker = GoogleAnalyticsTracker.getInstance();
            tracker.setProductVersion(getPackageName(), getApplicationVersionName());
            // at most five custom variables
            int ix = 1;
            // Identity vars fill custom-variable slots 1 to 5 in map iteration order. With a
            // HashMap that order is unspecified, so which entries past five are dropped is not
            // fixed. The base hook returns an empty map, so nothing is set unless a subclass
            // overrides it.
            for (Map.Entry<String, String> entry : getIdentityVars().entrySet()) {
                if(ix>5){
                    break;
                }
                tracker.setCustomVar(ix++, entry.getKey(), entry.getValue(), 1);
            }
            tracker.startNewSession(getAnalyticsId().trim(), 20, this);
            statistics.addConnection(new GoogleAnalyticsConnection(tracker));

        }

        if(getFlurryId()!=null && !getFlurryId().trim().equals("")){
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                FlurryAgent.setVersionName(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Flurry sessions themselves are opened per activity in BaseActivity.onStart; here
            // only the connection is registered with Statistics.
            statistics.addConnection(new FlurryConnection());
        }

        // Only null disables reporting, because getParameterStr has already turned a blank value
        // into the default, or into null when no default exists.
        if(getAcraUrl()!=null || getBugsenseId()!=null){
            ACRA.init(this);
            if(getBugsenseId()!=null){
                ACRA.getErrorReporter().addReportSender(new HttpPostSender("http://www.bugsense.com/api/acra?api_key=" + getBugsenseId(), new HashMap<ReportField, String>()));
            }
            if(getAcraUrl()!=null){
                ACRA.getErrorReporter().addReportSender(new HttpPostSender(getAcraUrl(), new HashMap<ReportField, String>()));
            }


            // Identity vars are attached to every crash report as custom data, without the
            // five-entry limit used for analytics.
            for (Map.Entry<String, String> entry : getIdentityVars().entrySet()) {
                ACRA.getErrorReporter().putCustomData(entry.getKey(), entry.getValue());
            }
        }

        // отправим посещение теперь!
        statistics.logEvent("launched");

    }

    public void onTerminate(){
        super.onTerminate();
        if(tracker != null){
            tracker.stopSession();
        }
    }

    public String getPersistentDeviceId(){
        return persistenceState.getDeviceId();
    }

    public String getInstallationId(){
        return persistenceState.getInstallationId();
    }

    public String getApplicationVersionName(){
    	String pack = getPackageName();
    	String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(pack, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty version
        }
        // Returns an empty string, not null, when the package lookup fails, so callers such as
        // setProductVersion always get a value.
        return versionName;
    }

    public String getBugsenseId(){
        return getParameterStr("app.bugsenseId");
    }

    public String getFlurryId(){
        return getParameterStr("app.flurryId");
    }

    public String getAnalyticsId(){
        return getParameterStr("app.googleId");
    }

    public String getAcraUrl(){
        return getParameterStr("app.acraUrl");
    }

    public Map<String,String> getDefaultSettingValues(){
        return new HashMap<String, String>();
    }

    public String getParameter(String id, String defaultValue){
        return configuration.getParameter(id, defaultValue);
    }
    
    /**
     * Unlike getParameterStr, a blank configured value is returned as it is, not replaced by the
     * default.
     */
    public String getParameter(String id){
    	String defVal = null;
        if(defaultValues!=null && defaultValues.containsKey(id)){
            defVal = defaultValues.get(id);
        }
        return configuration.getParameter(id, defVal);
    }

    public String getParameterStr(String id){
        String defVal = null;
        if(defaultValues!=null && defaultValues.containsKey(id)){
            defVal = defaultValues.get(id);
        }
        String res =  configuration.getParameter(id, defVal);
        // For example, a configured "  " with default "x" gives "x"; with no default entry it
        // gives null; a configured "abc" gives "abc".
        if(res!=null && res.trim().length()==0){
            res = defVal;
        }
        return res;
    }

    public boolean hasParameter(String id){
        return configuration.hasParameter(id);
    }

    /**
     * Показывает, на каком устройстве
     */
    public Map<String, String> getIdentityVars() {
        return new HashMap<String, String>();
    }
}
