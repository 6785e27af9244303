/*
 * Runnable that builds the crop highlight through its CropHighlightTask owner, redraws the image
 * view, and focuses the highlight when exactly one exists.
 */
package com.valrador.zhubo.usercenter;

class CropHighlightShowTask implements Runnable {
    final CropHighlightTask owner;

    CropHighlightShowTask(CropHighlightTask cropHighlightTask) {
        this.owner = cropHighlightTask;
    }

    @Override
    public void run() {
        this.owner.createCropHighlight();
        // The redraw makes the newly created highlight appear.
        this.owner.activity.imageView.invalidate();
        // a single highlight gets the focus right away
        if (this.owner.activity.imageView.mHighlightViews.size() == 1) {
            this.owner.activity.highlightView = this.owner.activity.imageView.mHighlightViews.get(0);
            this.owner.activity.highlightView.setFocus(true);
        }
    }
}
