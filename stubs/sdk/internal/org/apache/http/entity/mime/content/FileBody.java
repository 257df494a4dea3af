/*
 * Stand-in for the repackaged Apache httpmime (internal.org.apache.http.entity.mime) that the app's
 * chat SDK bundled; it hands on to httpmime 4.5.14.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {
    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }
}
