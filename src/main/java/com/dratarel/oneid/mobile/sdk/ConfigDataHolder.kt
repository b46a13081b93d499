/*
 * Holds a process-wide OneIdConfig parsed by SnakeYAML from an asset file. init must be called
 * before config is read, or the lateinit access throws. An I/O failure is rethrown as
 * OneIDSDKException and leaves any earlier config unchanged.
 */
package com.dratarel.oneid.mobile.sdk

import android.content.Context
import android.util.Log
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException
import brarovik.config.OneIdConfig
import org.yaml.snakeyaml.Yaml
import java.io.IOException

object ConfigDataHolder {
    private val TAG = ConfigDataHolder::class.java.simpleName

    lateinit var config: OneIdConfig
        private set
    private fun load(context: Context, filename: String): OneIdConfig {
        val yaml = Yaml()
        // Only IOException is wrapped; a YAML parsing error propagates as SnakeYAML throws it.
        try {
            val `in` = context.assets.open(filename)
            val config = yaml.loadAs(`in`, OneIdConfig::class.java)
            OneIdAppLogger.log(TAG, String.format("Successfully loaded configuration from '%s'", filename), Log.DEBUG)
            `in`.close()
            return config
        } catch (e: IOException) {
            throw OneIDSDKException(e)
        }
    }

    /**
     * Synchronized so concurrent init calls parse and assign one at a time.
     */
    @Synchronized
    fun init(context: Context, filename: String) {
        config = load(context, filename)
    }
}
