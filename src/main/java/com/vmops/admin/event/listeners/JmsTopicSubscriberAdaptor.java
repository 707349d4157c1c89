/*
 * Forwards the payload of each PayloadApplicationEvent in the Spring context to the configured
 * topic subscriber, which receives it as a Serializable.
 */
package com.vmops.admin.event.listeners;

import com.citrix.cpbm.subscriber.TopicSubscriber;

import java.io.Serializable;

import org.springframework.context.ApplicationListener;
import org.springframework.context.PayloadApplicationEvent;

/**
 * Hands each event that the EventListenerJmsConsumer publishes to a topic subscriber.
 */
public class JmsTopicSubscriberAdaptor implements ApplicationListener<PayloadApplicationEvent<?>> {

    private TopicSubscriber topicSubscriber;

    public void setTopicSubscriber(TopicSubscriber topicSubscriber) {
        this.topicSubscriber = topicSubscriber;
    }

    @Override
    public void onApplicationEvent(PayloadApplicationEvent<?> event) {
        // The subscriber must be set before events arrive, and a payload that is not Serializable
        // throws ClassCastException here.
        topicSubscriber.receive((Serializable) event.getPayload());
    }
}
