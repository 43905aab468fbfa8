/*
 * Scores codecs whose name starts with "OMX.google" as 1 and all others as 0, and hands the list
 * check a to yt1.a.
 */
package ui.runtime.helpers;

import codec.CodecInfo;
import codec.CodecUtil;

import java.util.List;

import yads.st3;
import yads.yt1;

public final class CodecFilter implements st3, CodecUtil.ScoreProvider {
    @Override
    public boolean a(List list) {
        return yt1.a(list);
    }

    @Override
    public int getScore(Object codecInfo) {
        if (((CodecInfo) codecInfo).name.startsWith("OMX.google")) {
            return 1;
        }
        return 0;
    }
}
