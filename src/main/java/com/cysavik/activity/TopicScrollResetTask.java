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
        // Scrolls to the top only once, because loaded becomes true after the first run.
        if(!activity.loaded)
        {
            activity.scrollView.scrollTo(0, 0);
            activity.loaded = !activity.loaded;
        }
    }

    final TopicActivity activity;
}
