/*
 * Parses the YAML asset into an AppConfig with SnakeYAML and closes the stream afterwards; each
 * load call reads the file again.
 */
package brarovik.config

import android.content.Context
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.Constructor

/** Reads the app's settings from the YAML asset. */
object ConfigLoader {
    const val FILE_NAME = "app-config.yml"

    @JvmStatic
    fun load(context: Context): AppConfig =
        context.assets.open(FILE_NAME).use { Yaml(Constructor(AppConfig::class.java, LoaderOptions())).load(it) }
}
