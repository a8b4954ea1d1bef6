/*
 * Sends a multipart/form-data POST over HttpURLConnection, writing each part straight to the
 * connection's output stream as it is added. Calls must run in order: connect opens the connection
 * and stream, addField and writeFile append parts, finishBody writes the closing delimiter, and
 * readResponse reads the reply and disconnects. Every part uses the one boundary string, which is
 * also declared in the Content-Type header so the server can split the parts.
 */
package app.network;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultipartWriter
{
    private String url;
    private OutputStream out;
    private HttpURLConnection connection;
    private String twoHyphens = "--";
    /**
     * Built from the current time in milliseconds, so writers created in different milliseconds
     * use different delimiters; the text must not appear inside any part's data.
     */
    private String boundary = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";


    public MultipartWriter(String url)
    {
        this.url = url;
    }

    /**
     * Each part opens with "--" plus the boundary, then its headers, a blank line, the value and a
     * CRLF; the next boundary line or finishBody closes it. Strings are turned to bytes with the
     * platform's default charset.
     */
    private void writeFormField(String fieldName, String fieldValue) throws Exception
    {
        out.write((twoHyphens + boundary + "\r\n").getBytes());
        out.write("Content-Type: application/x-www-form-urlencoded\r\n".getBytes());
        out.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n").getBytes());
        out.write(("\r\n" + fieldValue + "\r\n").getBytes());
    }

   /**
    * The raw bytes go between the blank line and the trailing CRLF; out is null until connect has
    * run, so this must come after connect.
    */
   public void writeFile(String name, String filename, byte[] data) throws Exception
    {
        out.write((twoHyphens + boundary + "\r\n").getBytes());
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"\r\n").getBytes());
        out.write("Content-Type: application/octet-stream\r\n".getBytes());
        out.write("Content-Transfer-Encoding: binary\r\n".getBytes());
        out.write("\r\n".getBytes());
        out.write(data);
        out.write("\r\n".getBytes());
    }


    public void addField(String name, String value) throws Exception
    {
        writeFormField(name, value);
    }

   public void connect() throws Exception
    {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        connection.connect();
        out = connection.getOutputStream();
    }

   /**
    * The closing delimiter is the boundary with "--" on both sides, which marks the end of the
    * last part.
    */
   public void finishBody() throws Exception
    {
        out.write((twoHyphens + boundary + twoHyphens + "\r\n").getBytes());
    }

   /**
    * Status codes 202 and above are read from the error stream, lower ones from the input stream;
    * each chunk of up to 1024 bytes is decoded on its own with the default charset, and the
    * connection is closed once the stream ends.
    */
   public String readResponse() throws Exception
    {
        InputStream in = connection.getResponseCode() >= 202 ? connection.getErrorStream() : connection.getInputStream();

        byte[] buf = new byte[1024];
        StringBuffer sb = new StringBuffer();
        int count;
        while ((count = in.read(buf)) != -1)
            sb.append(new String(buf, 0, count));

        connection.disconnect();
        return sb.toString();
    }

}
