// Stand-in for the Aliyun short-video recorder (com.aliyun.recorder.supply.AliyunIClipManager):
// the recorded parts of a video.
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDurationMs);

    void deleteAllPart();
}
