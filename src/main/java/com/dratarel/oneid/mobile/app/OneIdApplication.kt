package com.dratarel.oneid.mobile.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import brarovik.config.AppConfig
import brarovik.helpers.SessionTimer
import brarovik.sdk.OneIDMobileImpl
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity
import com.dratarel.oneid.mobile.sdk.DataHolder
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile
import com.google.firebase.FirebaseApp
import java.security.MessageDigest

/**
 * The application: its market and version (given by each market's subclass), the one SDK
 * instance, the user's session and the app's settings.
 */
abstract class OneIdApplication : Application() {

    enum class Market { SI, BA, RS }

    abstract val applicationMarket: Market
    abstract val applicationVersion: String

    /** The dial code preselected in phone number fields, held as a decimal string; none by default. */
    open val defaultCountryCode: String? = null

    val sessionManager = SessionManager()

    private var securityProvider: IOneIDMobile? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(sessionManager)
    }

    /** The SDK, created on first use from the SDK settings asset. */
    @Synchronized
    fun getSecurityProvider(context: Context): IOneIDMobile =
        securityProvider ?: OneIDMobileImpl(context.applicationContext, appFingerprint(), SDK_SETTINGS_FILE).also { securityProvider = it }

    /** SHA-256 (hex) of the certificates the package is signed with. */
    @Suppress("DEPRECATION")
    private fun appFingerprint(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.forEach { digest.update(it.toByteArray()) }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * The user's session: logged in or not, app in the foreground or not, and the SessionTimer
     * that logs the user out when the configured duration for that state runs out.
     */
    class SessionManager : ActivityLifecycleCallbacks {
        private val sessionTimer = SessionTimer()
        private var startedActivities = 0

        var isUserLoggedIn = false
        var isAppOpen = false
            private set

        fun attachActivity(activity: BaseAppCompatActivity) = sessionTimer.setActivity(activity)

        fun resetSessionTimer() = sessionTimer.checkSession()

        fun stopSession() = sessionTimer.cancelTimer()

        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0) {
                isAppOpen = true
                sessionTimer.checkSession()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0) {
                isAppOpen = false
                sessionTimer.checkSession()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        const val SDK_SETTINGS_FILE = "oneid_sdk_settings.yml"

        lateinit var instance: OneIdApplication
            private set

        /** Passed to IOneIDMobile.startBiometricListener: the biometric key needs the user's authentication. */
        val biometricUserAuthRequired = true

        /** Whether the user turned on the fingerprint login. */
        val isBiometricEnabled: Boolean
            get() = DataHolder.fingerprintEnabled

        /** The app's settings, set by the splash screen from ConfigLoader. */
        var config: AppConfig? = null

        /** Starts the services that need a connection: push messaging. */
        fun init(context: Context) {
            FirebaseApp.initializeApp(context)
        }
    }
}
