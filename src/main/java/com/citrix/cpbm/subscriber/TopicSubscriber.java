package com.citrix.cpbm.subscriber;

import java.io.Serializable;

/**
 * A subscriber to the topic of the back end's events.
 */
public interface TopicSubscriber {

    void receive(Serializable event);
}
