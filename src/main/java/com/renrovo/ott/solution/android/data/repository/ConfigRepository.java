/*
 * Holds app configuration from a static source and a remote one and answers lookups against them.
 * The static config is read once, cached and handed out as new TempConfig objects, optionally with
 * setting defaults replaced by values stored in preferences. The remote Config is fetched once and
 * cached. The endpoint, custom parameter and onboarding lookups read that cache together with the
 * environment name stored in preferences, so they return empty or null results until getConfig has
 * emitted and an environment is stored.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.PreferencesDataSource;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.config.EndPoint;
import com.renrovo.ott.solution.android.data.models.config.Environment;
import com.renrovo.ott.solution.android.data.models.config.OnBoardingConfig;
import com.renrovo.ott.solution.android.data.models.config.SettingItem;
import com.renrovo.ott.solution.android.data.models.config.TempConfig;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

@Singleton
public class ConfigRepository {

    public static final String TAG = ConfigRepository.class.getSimpleName();

    private final RetrofitDataSource mRetrofitDataSource;
    private final StaticDataSource mStaticDataSource;
    private final PreferencesDataSource mPreferenceDataSource;

    /**
     * Static config, filled on the first getConfiguration call; callers receive new TempConfig
     * objects built from it.
     */
    private TempConfig mCachedTempConfig;
    /**
     * Remote config kept after the first getConfig emission; every lookup below reads it and finds
     * nothing while it is null.
     */
    private Config mConfigResponse;

    @Inject
    public ConfigRepository(RetrofitDataSource retrofitApi, StaticDataSource staticDataHelper, PreferencesDataSource preferencesHelper) {
        super();
        this.mRetrofitDataSource = retrofitApi;
        this.mStaticDataSource = staticDataHelper;
        this.mPreferenceDataSource = preferencesHelper;
    }

    /**
     * The static source is read when this method is called, not on subscription, because
     * Observable.just takes an already computed value.
     */
    public Observable<TempConfig> getConfiguration() {
        Observable<TempConfig> result;
        if (mCachedTempConfig != null) {
            result = Observable.just(new TempConfig(this.mCachedTempConfig));
        } else {
            this.mCachedTempConfig = this.mStaticDataSource.getConfig();
            result = Observable.just(new TempConfig(mCachedTempConfig));
        }
        return result;
    }

    /**
     * Both inputs emit once, so this emits one TempConfig in which each setting with a stored
     * value takes that value as its defaultValue; for example, stored {3=false} turns only setting
     * 3 off. The map is read at call time, so later saveSettings calls only show up after a new
     * call.
     */
    public Observable<TempConfig> getConfigurationWithPrefValues() {
        return Observable.combineLatest(this.getConfiguration(), Observable.just(mPreferenceDataSource.getSettings()),
                new Func2<TempConfig, Map<Integer,Boolean>, TempConfig>() {
                    @Override
                    public TempConfig call(TempConfig tempConfig, Map<Integer, Boolean> prefSettings) {
                        TempConfig tcCloned = new TempConfig(tempConfig);
                        if (tcCloned != null && tcCloned.settings != null && tcCloned.settings.size() > 0) {
                            for (SettingItem setting : tcCloned.settings) {
                                if (prefSettings != null) {
                                    Boolean prefSettingValue = prefSettings.get(setting.id);
                                    if (prefSettingValue != null) {
                                        setting.defaultValue = prefSettingValue;
                                    }
                                }
                            }
                        }
                        return tcCloned;
                    }
                });
    }

    public void saveSettings(Map<Integer, Boolean> notifications) {
        this.mPreferenceDataSource.setSettings(notifications);
    }

    /**
     * Until a response is cached, each call sends its own request, so two early calls both send
     * requests.
     */
    public Observable<Config> getConfig() {
        if (mConfigResponse!=null){
            return Observable.just(new Config(mConfigResponse));
        }
        return mRetrofitDataSource.getConfig("https://ott-config.example/api/en/content/mobile/api/v1/config",this.mStaticDataSource.getDevice(),
                this.mStaticDataSource.getPlatform(),this.mStaticDataSource.getResolution(), this.mStaticDataSource.getLanguage())
                    .flatMap(new Func1<Config, Observable<Config>>() {
                        @Override
                        public Observable<Config> call(Config config) {
                            // Caching happens on emission, so a failed request leaves the cache
                            // empty and the next call tries again.
                            mConfigResponse = config;
                            return Observable.just(new Config(mConfigResponse));
                        }
                    });
    }

    /**
     * A stored environment wins: with "prod" stored, initEnvironment("dev") returns "prod" and
     * stores nothing.
     */
    public String initEnvironment(String environmentType){
        String envOut = mPreferenceDataSource.getEnvironment();
        if (envOut != null){
            return envOut;
        } else {
            this.mPreferenceDataSource.setEnvironment(environmentType);
        }
        return environmentType;
    }

    public void setEnvironmentType(String type){
        mPreferenceDataSource.setEnvironment(type);
    }

    public Observable<String> getEnvironmentType(){
        return Observable.just(mPreferenceDataSource.getEnvironment());
    }

    /**
     * Matches environment and endpoint types without regard to case and returns the first URL
     * found in list order, or an empty string.
     */
    public String getUrlForEndPointByType(String type) {
        String returnString = "";
        String env = mPreferenceDataSource.getEnvironment();
        if (!StringUtils.isEmpty(env) && mConfigResponse != null && mConfigResponse.environments != null) {
            // Keeps looking in further matching environments when one has no endpoint of this type
            for (Environment environment : mConfigResponse.environments) {
                if (environment.type.equalsIgnoreCase(env) && environment.endPoints != null) {
                    for (EndPoint endPoint : environment.endPoints) {
                        if (endPoint.type.equalsIgnoreCase(type)) {
                            returnString = endPoint.url;
                            return returnString;
                        }
                    }
                }
            }
        }
        return returnString;
    }

    public String getCustomParameterValueByTypeAndKey(String key) {
        String returnString = "";
        String env = mPreferenceDataSource.getEnvironment();
        // Stops at the first matching environment that has a parameter map, so a key missing there
        // yields an empty string even if a later environment has it.
        if (!StringUtils.isEmpty(env) && mConfigResponse != null && mConfigResponse.environments != null) {
            for (Environment environment : mConfigResponse.environments) {
                if (environment.type.equalsIgnoreCase(env) && environment.customParameters != null) {
                    returnString = environment.customParameters.get(key);
                    if (StringUtils.isEmpty(returnString))
                        returnString = "";
                    break;
                }
            }
        }
        return returnString;
    }

    public String getOnBoardingScheme(){
        return mStaticDataSource.getOnBoardingScheme();
    }

    /**
     * Returns the onboarding config of the first environment matching without regard to case,
     * which may itself be null, or null when nothing matches.
     */
    public OnBoardingConfig getOnBoardingConfig() {
        String env = mPreferenceDataSource.getEnvironment();
        if (!StringUtils.isEmpty(env) && mConfigResponse != null && mConfigResponse.environments != null) {
            for (Environment environment : mConfigResponse.environments) {
                if (environment.type.equalsIgnoreCase(env)) {
                    // The placeholder is replaced on the cached object itself, so the change
                    // persists and later calls find nothing left to replace.
                    if (environment.onBoardingConfig != null && !StringUtils.isEmpty(environment.onBoardingConfig.teaserUrl)) {
                        environment.onBoardingConfig.teaserUrl = environment.onBoardingConfig.teaserUrl.replace("{p.platform}", "android");
                    }
                    if (environment.onBoardingConfig != null && !StringUtils.isEmpty(environment.onBoardingConfig.myAccount)) {
                        environment.onBoardingConfig.myAccount= environment.onBoardingConfig.myAccount.replace("{p.platform}", "android");
                    }
                    return environment.onBoardingConfig;
                }
            }
        }
        return null;
    }
}
