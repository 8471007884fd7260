/*
 * FileStorage subclass for audio files. Every constructor first runs the no-argument one, which
 * generates a file name with the "amr" extension and sets the media type to audio. The other
 * constructors then overwrite the URL, the path or the name as given. getTmpPath builds a "tmp"
 * folder under the app's audio directory and creates it.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.types.MediaType;
import com.galnemex.frame.utils.FileUtil;

import java.io.File;

public class AudioStorage extends FileStorage {

    public AudioStorage() {
        super();
        fileName = newFileNameWithExt("amr");
        mediaType = MediaType.eMedia_Audio;
    }

    public AudioStorage(String filePath) {
        this();
        this.filePath = filePath;
    }

    public AudioStorage(String URL, String filePath) {
        this();
        this.URL = URL;
        this.filePath = filePath;
    }

    public AudioStorage(String URL, String filePath, String fileName) {
        this();
        this.URL = URL;
        this.filePath = filePath;
        // An explicit fileName replaces the generated amr name set by this().
        this.fileName = fileName;
    }

    public static String getTmpPath() {
        String tmpPath = FileUtil.getSDCardAppAudioPath() + File.separator + "tmp";
        boolean bRet = FileUtil.createDir(tmpPath);
        // The method returns null when the directory cannot be created, so callers must check the
        // result before building file paths on it.
        if (!bRet) tmpPath = null;

        return tmpPath;
    }

    @Override
    protected boolean saveFileAttached() {
        return false;
    }
}
