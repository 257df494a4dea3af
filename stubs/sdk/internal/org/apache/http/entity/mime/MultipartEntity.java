/*
 * Stand-in for the repackaged Apache httpmime (internal.org.apache.http.entity.mime) that the app's
 * chat SDK bundled; it hands on to httpmime 4.5.14.
 */
package internal.org.apache.http.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
