/*
 * Background job that narrows the image addresses collected from the page down to the larger ones.
 * The first pass sends a HEAD request for each http or https URL that contains .png, .jpg or .gif
 * and records its Content-Length header. The second pass copies URLs whose length exceeds 30000
 * bytes into imageUrls. Message 1 then goes to the activity's handler, which opens the photo
 * picker. Each image is tried separately, so one failure doesn't stop the rest.
 */
package com.cysavik.activity;

import com.zalnera.base.util.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class ImageSizeChecker implements Runnable
{
    final GrabLookbookActivity activity;
    
    ImageSizeChecker(final GrabLookbookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
            for (int i = 0; i < this.activity.imageInfos.size(); ++i) {
                try {
                if (!StringUtils.isEmpty(this.activity.imageInfos.get(i).get("url")) && (this.activity.imageInfos.get(i).get("url").lastIndexOf(".png") >= 0 || this.activity.imageInfos.get(i).get("url").lastIndexOf(".jpg") >= 0 || this.activity.imageInfos.get(i).get("url").lastIndexOf(".gif") >= 0) && (this.activity.imageInfos.get(i).get("url").startsWith("http://") || this.activity.imageInfos.get(i).get("url").startsWith("https://"))) {
                    // Ask only for the headers to learn the image size
                    final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(this.activity.imageInfos.get(i).get("url")).openConnection();
                    // HEAD fetches the headers without the image body, so checking many images
                    // stays cheap.
                    httpURLConnection.setRequestMethod("HEAD");
                    final Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                    for (final String key : headerFields.keySet()) {
                        // Header names are compared case-insensitively because servers vary in
                        // casing; the null key that HttpURLConnection uses for the status line is
                        // skipped by the empty check.
                        if (!StringUtils.isEmpty(key) && key.toLowerCase().equals("Content-Length".toLowerCase())) {
                            final List<String> list = headerFields.get(key);
                            // Only the first matching header is recorded; an image with no
                            // Content-Length gets no "len" entry and is dropped in the second
                            // pass.
                            this.activity.imageInfos.get(i).put("len", list.toString());
                            list.toString();
                            break;
                        }
                    }
                }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Keep only images larger than 30000 bytes; "len" holds the list form "[n]"
            for (int j = 0; j < this.activity.imageInfos.size(); ++j) {
                try {
                // For example, "[45000]" is cut to "45000", and 45000 > 30000 keeps the URL. A
                // non-numeric length is logged and that image is skipped.
                if (this.activity.imageInfos.get(j).containsKey("len") && Long.valueOf(this.activity.imageInfos.get(j).get("len").substring(1, this.activity.imageInfos.get(j).get("len").length() - 1)) > 30000L) {
                    new StringBuilder().append(this.activity.imageInfos.get(j).get("len").toString());
                    this.activity.imageInfos.get(j).get("url");
                    this.activity.imageUrls.add(this.activity.imageInfos.get(j).get("url"));
                }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Sent once both loops finish; an image that fails is skipped.
            this.activity.handler.sendEmptyMessage(1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
