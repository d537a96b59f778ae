package com.zalsaro.riyaaio.ImageViewScrooling;

// Told when a reel has stopped.
public interface ScrollEventListener {
    void onSpinFinished(int value, int time);
}
