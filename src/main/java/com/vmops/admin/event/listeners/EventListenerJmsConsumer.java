/*
 * Handles each incoming event in two steps: it publishes the event to the Spring context, then
 * dispatches on the event's class through one instanceof chain in which the first match wins. Most
 * branches look up a user, tenant, subscription, trial or transaction and, if one is found, mail
 * one or more templates through send. send builds a FreeMarker model from name/value pairs, and
 * the links in mails come from link. Event classes with no branch are only published.
 */
package com.vmops.admin.event.listeners;

import com.citrix.cpbm.core.workflow.event.TriggerTransaction;
import com.citrix.cpbm.core.workflow.model.PaymentInfoChangeTransaction;
import com.citrix.cpbm.core.workflow.service.BusinessTransactionService;
import com.citrix.cpbm.core.workflow.service.NoSuchBusinessTransactionException;
import com.citrix.cpbm.core.workflow.service.WorkflowEngine;
import com.vmops.event.AccountConverted;
import com.vmops.event.CreditCardFraudCheckEvent;
import com.vmops.event.DepositReceived;
import com.vmops.event.DeviceFraudDetectionEvent;
import com.vmops.event.EmailVerified;
import com.vmops.event.PasswordResetRequest;
import com.vmops.event.PaymentInfoChangeEvent;
import com.vmops.event.PaymentReceived;
import com.vmops.event.ProvisionResourceFailedEvent;
import com.vmops.event.TenantActivation;
import com.vmops.event.TenantReactivation;
import com.vmops.event.TrialSuspended;
import com.vmops.event.UserCreation;
import com.vmops.event.VerifyEmailRequest;
import com.vmops.internal.service.SubscriptionService;
import com.vmops.model.Subscription;
import com.vmops.model.Tenant;
import com.vmops.model.TrialAccount;
import com.vmops.model.User;
import com.vmops.persistence.TenantDAO;
import com.vmops.persistence.UserDAO;
import com.vmops.portal.config.Configuration;
import com.vmops.portal.config.EmailAlias;
import com.vmops.service.TrialService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

/**
 * Receives the back end's events, publishes each to the application's listeners, mails the users and aliases
 * that an event concerns, and runs the workflows of triggered business transactions.
 */
public class EventListenerJmsConsumer {

    /**
     * Spring wraps each published payload that is not an ApplicationEvent in a
     * PayloadApplicationEvent, which is the type JmsTopicSubscriberAdaptor listens for.
     */
    @Autowired
    private ApplicationEventPublisher publisher;

    @Autowired
    private JavaMailSender mailSender;

    /**
     * FreeMarker's Configuration is written out in full because the portal's Configuration is
     * imported under the same simple name.
     */
    @Autowired
    private freemarker.template.Configuration mailTemplates;

    /**
     * Supplies the public host and port for links, and the address behind each EmailAlias.
     */
    @Autowired
    private Configuration config;

    @Autowired
    private UserDAO userDAO;

    @Autowired
    private TenantDAO tenantDAO;

    @Autowired
    private SubscriptionService subscriptionService;

    @Autowired
    private TrialService trialService;

    @Autowired
    private BusinessTransactionService businessTransactionService;

    @Autowired
    private WorkflowEngine workflowEngine;

    /**
     * Publishing comes first, so listeners see the event even when handling then fails. Only an
     * unknown transaction id is swallowed; any other exception reaches the caller.
     */
    public void receive(Serializable event) {
        publisher.publishEvent(event);
        try {
            handle(event);
        } catch (NoSuchBusinessTransactionException e) {
            // an unknown transaction has nothing to mail or run
        }
    }

    private void handle(Serializable event) throws NoSuchBusinessTransactionException {
        if (event instanceof PasswordResetRequest) {
            User user = userDAO.findBy("username", ((PasswordResetRequest) event).getUsername());
            if (user != null) {
                // One timestamp feeds both the authorization and the t parameter, so the link
                // carries the same time its authorization was built from.
                long time = System.currentTimeMillis();
                send(user.getEmail(), "reset_password", "user", user, "link",
                        link("reset_password", user, time) + "&t=" + time);
            }
        } else if (event instanceof UserCreation) {
            sendVerification(userDAO.findBy("username", ((UserCreation) event).getUsername()));
        } else if (event instanceof VerifyEmailRequest) {
            sendVerification(userDAO.findBy("username", ((VerifyEmailRequest) event).getUsername()));
        } else if (event instanceof TenantActivation) {
            Tenant tenant = tenantDAO.findBy("accountId", ((TenantActivation) event).getAccountId());
            // An owner whose address is unverified gets the verification mail instead of the
            // activation mail, and an unknown account id sends nothing.
            if (tenant != null && !tenant.getOwner().isEmailVerified()) {
                sendVerification(tenant.getOwner());
            } else if (tenant != null) {
                send(tenant.getOwner().getEmail(), "account_activated", "tenant", tenant);
            }
        } else if (event instanceof TenantReactivation) {
            Tenant tenant = tenantDAO.findBy("accountId", ((TenantReactivation) event).getAccountId());
            if (tenant != null) {
                send(tenant.getOwner().getEmail(), "account_reactivated", "tenant", tenant);
            }
        } else if (event instanceof EmailVerified) {
            // Looked up by primary key rather than by username.
            User user = userDAO.find(((EmailVerified) event).getUserId());
            if (user != null) {
                send(user.getEmail(), "welcome", "user", user);
            }
        } else if (event instanceof PaymentReceived) {
            User user = userDAO.findBy("username", ((PaymentReceived) event).getUsername());
            if (user != null) {
                send(user.getEmail(), "payment_received", "user", user, "event", event);
            }
        } else if (event instanceof DepositReceived) {
            User user = userDAO.findBy("username", ((DepositReceived) event).getUsername());
            if (user != null) {
                send(user.getEmail(), "deposit_received", "user", user, "event", event);
                // The finance alias gets the same template and model as the user.
                send(config.getEmailAlias(EmailAlias.FINANCE), "deposit_received", "user", user, "event", event);
            }
        } else if (event instanceof PaymentInfoChangeEvent) {
            // The id must name a PaymentInfoChangeTransaction. An unknown id throws the exception
            // that receive swallows, so no mail goes out, while another transaction type throws
            // ClassCastException, which receive does not catch.
            PaymentInfoChangeTransaction transaction = (PaymentInfoChangeTransaction) businessTransactionService
                    .locate(((PaymentInfoChangeEvent) event).getTransactionId());
            send(config.getEmailAlias(EmailAlias.SALES_SUPPORT), "payment_info_changed", "transaction", transaction,
                    "event", event);
            send(config.getEmailAlias(EmailAlias.FINANCE), "payment_info_changed", "transaction", transaction,
                    "event", event);
        } else if (event instanceof ProvisionResourceFailedEvent) {
            Subscription subscription = subscriptionService
                    .locateSubscriptionById(((ProvisionResourceFailedEvent) event).getSubscriptionId());
            if (subscription != null) {
                // The mail goes to the subscription's user, and the model holds only the event.
                send(subscription.getUser().getEmail(), "provision_failed", "event", event);
            }
        } else if (event instanceof AccountConverted) {
            Tenant tenant = tenantDAO.findBy("uuid", ((AccountConverted) event).getTenantUuid());
            if (tenant != null) {
                send(tenant.getOwner().getEmail(), "account_converted", "tenant", tenant, "event", event);
                send(config.getEmailAlias(EmailAlias.SALES_SUPPORT), "account_converted", "tenant", tenant, "event",
                        event);
            }
        } else if (event instanceof TrialSuspended) {
            TrialAccount trial = trialService.locateTrialById(((TrialSuspended) event).getTrialId());
            if (trial != null) {
                // The owner and the sales alias get different templates, both with the trial's
                // tenant as model.
                send(trial.getTenant().getOwner().getEmail(), "trial_expired", "tenant", trial.getTenant());
                send(config.getEmailAlias(EmailAlias.SALES), "trial_suspended", "tenant", trial.getTenant());
            }
        } else if (event instanceof CreditCardFraudCheckEvent) {
            send(config.getEmailAlias(EmailAlias.FINANCE), "fraud_check", "event", event);
        } else if (event instanceof DeviceFraudDetectionEvent) {
            send(config.getEmailAlias(EmailAlias.SALES_SUPPORT), "device_fraud", "event", event);
        } else if (event instanceof TriggerTransaction) {
            // An unknown id ends handling here, with the exception that receive swallows.
            workflowEngine.run(((TriggerTransaction) event).getTransactionId());
        }
    }

    /**
     * A null user, as when the username matched nobody, sends nothing. The link uses time 0 and
     * carries no t parameter.
     */
    private void sendVerification(User user) {
        if (user != null) {
            send(user.getEmail(), "verify_email", "user", user, "link", link("verify_user", user, 0));
        }
    }

    /**
     * Builds an http link to the portal page with the user's authorization for the given time and
     * the user's uuid. Ports 80 and 443 are left out, so port 8080 adds ":8080" after the host
     * while 443 adds nothing.
     */
    private String link(String page, User user, long time) {
        int port = config.getPublicPort();
        return "http://" + config.getPublicHost() + (port == 80 || port == 443 ? "" : ":" + port) + "/portal/portal/"
                + page + "?a=" + user.getAuthorization(time) + "&i=" + user.getUuid();
    }

    /**
     * Mails the template, rendered with the given names and values, from the outbound alias. The template's title
     * is the subject.
     */
    private void send(final String to, final String template, Object... namesAndValues) {
        final Map<String, Object> model = new HashMap<>();
        // Arguments must alternate a String name and its value: a non-String name throws
        // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            model.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        mailSender.send(new MimeMessagePreparator() {
            @Override
            public void prepare(MimeMessage message) throws Exception {
                // Rendering happens inside prepare, which the mail sender calls while sending, so
                // a missing template or a rendering error surfaces from mailSender.send.
                String html = FreeMarkerTemplateUtils.processTemplateIntoString(
                        mailTemplates.getTemplate(template + ".ftl"), model);
                MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
                helper.setFrom(config.getEmailAlias(EmailAlias.OUTBOUND));
                helper.setTo(to);
                // The subject is the text between the first pair of title tags, and it is null
                // when there are none.
                helper.setSubject(StringUtils.substringBetween(html, "<title>", "</title>"));
                helper.setText(html, true);
            }
        });
    }
}
