package com.ixneren.readerapi.content;

/**
 * Progress of one book download: chapters stored (process) out of all chapters (max).
 */
public class DownloadState {

    private volatile int process;
    private volatile int max;

    public int getProcess() {
        return process;
    }

    public int getMax() {
        return max;
    }

    void update(int process, int max) {
        this.process = process;
        this.max = max;
    }
}
