/*
 * Response type carrying a URLPath result, exposed through a getter and included in the toString
 * text.
 */
package com.galnemex.frame.netapi;

import com.galnemex.frame.model.URLPath;

public class UploadResData extends ResponseData {
    private URLPath result;

    public URLPath getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "UploadResData{" +
                "result=" + result +
                '}';
    }
}
