/* Stands in for the closed library's brarovik.model.Subject: the owner/source value the auth3 records carry (beside model.Body). */
package brarovik.model;

public interface Subject {
}
