/*
 * Wraps an HttpURLConnection so that a response outside the 2xx range becomes a readable message,
 * and disconnects the connection when closed. getErrorMessage checks the status class. It then
 * builds its text from the URL, the status code and the error body that readErrorStream collects.
 * Because close releases the connection, the class can be used in try-with-resources.
 */
package app.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class HttpErrorReader implements Closeable {

    @NonNull
    public final HttpURLConnection connection;

    public HttpErrorReader(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Nullable
    public String getErrorMessage(){
        try {
            boolean isOK;
            try {
                // Integer division keeps only the hundreds digit, so 204 / 100 = 2 counts as
                // success and 404 / 100 = 4 does not; an IOException on this first status read
                // counts as failure.
                isOK = (connection.getResponseCode() / 100) == 2;
            } catch (IOException e){
                isOK = false;
            }
            if (!isOK) {
                final URL url = connection.getURL();
                // This second status read is not guarded locally; if it throws, the outer catch
                // returns the exception's message instead of the formatted text.
                final int code = connection.getResponseCode();
                final String error = readErrorStream(connection);

                final String message = String
                        .format(Locale.ENGLISH, "Unable to fetch %s. Failed with %d\n%s", url, code, error);

                return message;
            }
            return null;
        }catch (IOException e){
            Logger.error("get error failed ", e);
            // The returned text is the exception's message, which can itself be null.
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    public final String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        // getErrorStream gives null when there is no error body, so the formatted message then
        // ends right after its newline.
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' back and "a\r\nb" becomes
                // "a\nb\n".
                builder.append(line).append('\n');
            }
        } finally {
            try {
                // Closing the reader also closes the error stream; a failure here is ignored so it
                // cannot replace the text already read or an exception from the loop.
                reader.close();
            } catch (Exception ignored) {}
        }
        return builder.toString();
    }
}
