package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF view library's page listener. Pages are counted from 0.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
