/* Stands in for the closed token library's brarovik.request.HttpMethod. */
package brarovik.request;

public enum HttpMethod { POST }
