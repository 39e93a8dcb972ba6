package com.bravavex.shengyijie.activity.view.activity;

/**
 * Run on its own thread after an item is chosen: leaves the tick on screen a moment, then asks
 * the question handler for the next question.
 */
class LoadQuestionsRunnable implements Runnable {
    final BusinessTestQuestionActivity activity;

    LoadQuestionsRunnable(BusinessTestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            return;
        }
        activity.handler.sendEmptyMessage(0);
    }
}
