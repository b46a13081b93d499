/*
 * Counts every error reported during a walk over a file tree but keeps at most maxErrors
 * exceptions, each wrapped with the current path when one is set. Callers assign path first, then
 * pair enterDirectory and exitDirectory calls as they descend and return.
 */
package brarovik.filewalk

import java.nio.file.FileSystemException
import java.nio.file.Path

class DeleteFailureCollector(private val maxErrors: Int = 64) {
  private var totalErrors = 0
  private val exceptions = mutableListOf<Exception>()
  var path: Path? = null

  fun addError(exception: Exception) {
    ++totalErrors
    if (exceptions.size < maxErrors) {
      // Wrap the error in an exception that names the current path, if any.
      val exc = if (path != null) {
        FileSystemException(path.toString())
          .initCause(exception) as FileSystemException
      } else {
        exception
      }
      exceptions.add(exc)
    }
  }

  fun enterDirectory(name: Path) {
    // While path is null it stays null, so the root must be assigned to path before entering.
    this.path = path?.resolve(name)
  }

  fun exitDirectory(name: Path) {
    // Throws IllegalArgumentException unless name is the last path element, so exits must mirror
    // entries.
    require(name == path?.fileName)
    this.path = path?.parent
  }

  fun getErrorCount(): Int = totalErrors

  fun getExceptions(): List<Exception> = exceptions
}
