package com.cysavik.activity;

final class TopicScrollResetTask implements Runnable
{

    TopicScrollResetTask(TopicActivity topicactivity)
    {
        super();
        activity = topicactivity;
    }

    @Override
    public final void run()
    {
        // Scrolls to the top only once, because hasScrolledToTop becomes true after the first run.
        if(!activity.hasScrolledToTop)
        {
            activity.scrollView.scrollTo(0, 0);
            activity.hasScrolledToTop = !activity.hasScrolledToTop;
        }
    }

    final TopicActivity activity;
}
