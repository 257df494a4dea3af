/*
 * Stand-in for the repackaged Apache httpmime (internal.org.apache.http.entity.mime) that the app's
 * chat SDK bundled; it hands on to httpmime 4.5.14.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {
    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, charset);
    }
}
