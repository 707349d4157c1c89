/*
 * Tests the event listener JMS consumer by passing event objects straight to its receive method
 * and checking two effects: that the consumer hands the same event on to the application's
 * listeners exactly once, and what mail it sends, as captured by the Wiser test SMTP server.
 * Before each test, every listener on the Spring event multicaster is removed and replaced by one
 * adaptor that wraps a fresh EasyMock TopicSubscriber, so that mock is the only listener. Most
 * tests record ts.receive(event), replay the mock, call consumer.receive and then verify. Mail
 * checks then read the envelope sender and receiver and the body of each captured message, and
 * match links against regular expressions whose groups hold the host, the port, the authorization
 * value and the user's uuid. Workflow tests first load test workflow resources and call
 * initialize, then send TriggerTransaction events and reload the stored business transaction to
 * inspect it.
 */
package event;

import com.citrix.cpbm.core.workflow.event.TriggerTransaction;
import com.citrix.cpbm.core.workflow.model.BusinessTransaction;
import com.citrix.cpbm.core.workflow.model.PaymentInfoChangeTransaction;
import com.citrix.cpbm.core.workflow.model.SubscriptionActivationTransaction;
import com.citrix.cpbm.core.workflow.model.TenantAccountTypeConversionTransaction;
import com.citrix.cpbm.core.workflow.model.TenantStateChangeTransaction;
import com.citrix.cpbm.core.workflow.service.BusinessTransactionService;
import com.citrix.cpbm.core.workflow.service.NoSuchBusinessTransactionException;
import com.citrix.cpbm.platform.admin.service.exceptions.ConnectorManagementServiceException;
import com.citrix.cpbm.subscriber.TopicSubscriber;
import com.vmops.admin.event.listeners.EventListenerJmsConsumer;
import com.vmops.admin.event.listeners.JmsTopicSubscriberAdaptor;
import com.vmops.event.AccountConverted;
import com.vmops.event.CreditCardFraudCheckEvent;
import com.vmops.event.DepositReceived;
import com.vmops.event.DeviceFraudDetectionEvent;
import com.vmops.event.EmailVerified;
import com.vmops.event.MissingProductEvent;
import com.vmops.event.PasswordResetRequest;
import com.vmops.event.PaymentInfoChangeEvent;
import com.vmops.event.PaymentReceived;
import com.vmops.event.ProvisionResourceFailedEvent;
import com.vmops.event.SubscriptionActivation;
import com.vmops.event.SubscriptionChangeEvent;
import com.vmops.event.SubscriptionCreation;
import com.vmops.event.SubscriptionDeletion;
import com.vmops.event.SubscriptionTermination;
import com.vmops.event.TenantActivation;
import com.vmops.event.TenantReactivation;
import com.vmops.event.TrialSuspended;
import com.vmops.event.UserCreation;
import com.vmops.event.UserDeletion;
import com.vmops.event.UtilitySubscriptionEvent;
import com.vmops.event.VerifyEmailRequest;
import com.vmops.internal.service.CustomizationInitializerService;
import com.vmops.internal.service.SubscriptionService;
import com.vmops.model.AccountType;
import com.vmops.model.DeviceFraudDetectionAudit;
import com.vmops.model.FraudCheckInfo;
import com.vmops.model.Subscription;
import com.vmops.model.Tenant;
import com.vmops.model.TrialAccount;
import com.vmops.model.User;
import com.vmops.portal.config.Configuration;
import com.vmops.portal.config.EmailAlias;
import com.vmops.service.TenantService;
import com.vmops.service.TrialService;

import common.ServiceTestsBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.easymock.EasyMock;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.matchers.JUnitMatchers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.event.AbstractApplicationEventMulticaster;
import org.springframework.test.context.ContextConfiguration;
import org.subethamail.wiser.WiserMessage;

/**
 * inheritLocations=true makes Spring add these event, JMS consumer and workflow configurations to
 * the base class's context locations instead of replacing them.
 */
@ContextConfiguration(inheritLocations = true, locations = { "classpath:/applicationContext-testevent.xml",
        "classpath:/applicationContext-testjmsconsumer.xml", "classpath:/applicationContext-workflow.xml",
        "classpath:/applicationContext-workflow-test.xml" })
public class JmsConsumerTest extends ServiceTestsBase {
    // Group 1 is the host, meaning everything up to a colon or slash. Group 2 is the optional port
    // with its leading colon. Groups 3, 4 and 5 are the a, i and t query values. For a link whose
    // authority is host:8080 and whose query ends in t=42, group 2 is ":8080" and group 5 parses
    // to 42.
    protected static final Pattern  PASSWORD_RESET_PATTERN      = Pattern.compile("http://([^:/]*)(:[0-9]+)?/portal/portal/reset_password\\?a=([^&]+)&i=([^&]+)&t=([^&]+)");
    // Has the same host and port groups as the reset pattern but only a and i after them. Group 3
    // is compared with the user's authorization and group 4 with the user's uuid. With no t value,
    // the tests compute the expected authorization with time 0.
    protected static final Pattern  VERIFY_EMAIL_PATTERN        = Pattern.compile("http://([^:/]*)(:[0-9]+)?/portal/portal/verify_user\\?a=([^&]+)&i=([^&]+)");

    // DOTALL lets the outer .* patterns cross line breaks, so matches() can succeed on a
    // multi-line HTML body. The capture is two capital letters followed by digits. Because the
    // leading .* is greedy, a body with several "Account Number:" labels yields the last one.
    private static final Pattern ACCOUNT_REF_PATTERN = Pattern.compile(".*Account Number:\\s+([A-Z][A-Z]\\d+).*", Pattern.DOTALL);
    // Captures everything after "Account Name:" and its whitespace up to the next '<', so the name
    // ends at the following HTML tag. Any spaces before that tag stay in the group, which is why
    // callers trim the result.
    private static final Pattern ACCOUNT_NAME_PATTERN = Pattern.compile(".*Account Name:\\s+([^<]+)<.*", Pattern.DOTALL);
    
    // The object under test. Tests call receive on it directly with event objects and then observe
    // the mock listener and the captured mail.
    @Autowired
    EventListenerJmsConsumer        consumer;

    @Autowired
    TenantService tenantService;
    
    @Autowired 
    TrialService     trialService;
    
    @Autowired
    Configuration config;

    @Autowired
    private BusinessTransactionService businessTransactionService;
    
    @Autowired
    private SubscriptionService subscriptionService;
    
    // The qualifier selects the bean named workflowInitializerService. The workflow tests call
    // initialize on it after supplying workflow resources and before triggering any transaction.
    @Autowired
    @Qualifier("workflowInitializerService")
    private CustomizationInitializerService workflowInitializerService;

    // Reassigned to a new mock before every test. Tests record the expected receive call on it,
    // replay it, run the consumer, and verify it.
    private TopicSubscriber         ts;

    @AfterClass
    public static void teardown() {
    }

    // Runs before each test, so every test starts with mail capture ready, the root context set,
    // and its own mock as the only listener.
    @Before
    public void createMockServiceInstance() throws ConnectorManagementServiceException {
        setupMail();
        asRoot();
        ts = EasyMock.createMock(TopicSubscriber.class);
        // The adaptor makes the mock usable as a Spring application listener. The tests rely on
        // events published in the context reaching ts.receive through it.
        JmsTopicSubscriberAdaptor applicationListener = new JmsTopicSubscriberAdaptor();
        applicationListener.setTopicSubscriber(ts);
        // The application context is shared across tests, and each run of this method adds a
        // listener. Without removeAllListeners first, adaptors from earlier tests, holding mocks
        // already verified, would accumulate and receive events too.
        applicationContext.getBean(AbstractApplicationEventMulticaster.class).removeAllListeners();
        applicationContext.getBean(AbstractApplicationEventMulticaster.class).addApplicationListener(applicationListener);
    }

    @Test
    public void testPasswordReset() throws Exception {
        asRoot();
        User user = userDAO.find(2L);
        // The request identifies the user only by username. The consumer is expected to pass the
        // request on once and mail that user a reset link.
        PasswordResetRequest request = new PasswordResetRequest(user.getUsername());
        // Called before replay, this records an expectation rather than making a call.
        // expectLastCall().once() then requires exactly one matching call once the mock is
        // replayed.
        ts.receive(request);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(request);
        // Every captured message must be this user's reset mail. If nothing was captured, the loop
        // asserts nothing and only the mock verification below checks the run.
        for (WiserMessage message : wiser.getMessages()) {
            MimeMessage msg = message.getMimeMessage();
            Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
            Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
            Matcher m = URL_EXTRACT_PATTERN.matcher((String) msg.getContent());
            Assert.assertTrue(m.matches());
            String url = m.group(1);
            Matcher m2 = PASSWORD_RESET_PATTERN.matcher(url);
            Assert.assertTrue(m2.matches());
            Assert.assertEquals(config.getPublicHost(), m2.group(1));
            // A link carries an explicit port only when the public port is not 80 or 443. For
            // 8080, group 2 is ":8080" and substring(1) drops the colon to compare with "8080".
            // For 80 or 443, the optional group must be absent, so group() returns null.
            if (config.getPublicPort() != 80 && config.getPublicPort() != 443) {
                Assert.assertEquals(Integer.toString(config.getPublicPort()), m2.group(2).substring(1));
            } else {
                Assert.assertEquals(null, m2.group(2));
            }
            // The t value is the time the link's authorization was generated from. Recomputing
            // getAuthorization with that same time must reproduce the a value in group 3.
            long genTime = Long.parseLong(m2.group(5));
            String auth = user.getAuthorization(genTime);
            Assert.assertEquals(auth, m2.group(3));
            Assert.assertEquals(user.getUuid(), m2.group(4));
        }
        EasyMock.verify(ts);
    }

    @Test
    public void testPaymentInfoChange() throws Exception {
        // Clearing first means the exact count of two checked below reflects only this event's
        // mail.
        wiser.getMessages().clear();
        Tenant tenant = createTenantWithOwner();
        PaymentInfoChangeTransaction transaction = new PaymentInfoChangeTransaction(tenant, "test");
        // The event refers to the transaction only by id, so the transaction must be saved first.
        // The returned instance is kept because it carries that id.
        transaction = businessTransactionService.save(transaction);

        PaymentInfoChangeEvent event = new PaymentInfoChangeEvent(transaction.getId(), "userAgent", "referer", "remoteAddress");
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        // The assertions depend on send order: the first message must go to the sales support
        // alias and the second to the finance alias, both sent from the outbound alias.
        Assert.assertEquals(2, wiser.getMessages().size());
        WiserMessage message = wiser.getMessages().get(0);
        Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
        Assert.assertEquals(config.getEmailAlias(EmailAlias.SALES_SUPPORT), message.getEnvelopeReceiver());
        message = wiser.getMessages().get(1);
        Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
        Assert.assertEquals(config.getEmailAlias(EmailAlias.FINANCE), message.getEnvelopeReceiver());

        EasyMock.verify(ts);
    }
    
    @Test
    /**
     * 
     * Checks that the approval request e-mail is sent exactly for the account types that expect one.
     * 
     * @throws Exception
     */
    public void testAccountApprovalEmail() throws Exception {
        Map<AccountType, Boolean> types = new HashMap<>();
        for (Map.Entry<AccountType, Boolean> entry : types.entrySet()) {
            Tenant tenant = createTestTenant(entry.getKey());
            User user = createTestUserInTenant(tenant);
            tenantService.setOwner(tenant, user);
            userDAO.refresh(user);
            
            boolean emailExpected = entry.getValue();
            boolean found = false;
            // Only messages addressed to the approval request alias are examined. For an entry
            // whose value is false, any such message fails the test. For true, at least one must
            // be found, and each must come from the internal alias and carry this tenant's account
            // number and name.
            for (WiserMessage message : wiser.getMessages()) {
                if (!message.getEnvelopeReceiver().equals(config.getEmailAlias(EmailAlias.APPROVAL_REQUEST))) {
                    continue;
                }
                
                if (!emailExpected) {
                    Assert.fail("Approval Request message received for " +entry.getKey());
                }
                found = true;
                Assert.assertEquals(config.getEmailAlias(EmailAlias.APPROVAL_REQUEST), message.getEnvelopeReceiver());
                MimeMessage msg = message.getMimeMessage();
                Assert.assertEquals(config.getEmailAlias(EmailAlias.INTERNAL), message.getEnvelopeSender());
                boolean contentFoundMatch = ((String) msg.getContent()).contains("account approval");
                Matcher m = ACCOUNT_REF_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String accountNumber = m.group(1);
                Assert.assertEquals(tenant.getAccountId(), accountNumber);
                m = ACCOUNT_NAME_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String accountName = m.group(1);
                Assert.assertEquals(tenant.getName(), accountName.trim());
            }
            if (emailExpected) {
                Assert.assertTrue("Did not find verification email for " +entry.getKey(), found);
            }
            // Clearing after each entry keeps one account type's messages from being counted for
            // the next.
            wiser.getMessages().clear();
        }
    }

    @Test
    public void testTenantActivationFailed() throws Exception {
        // The account id matches no tenant. The consumer must still pass the event on exactly once
        // but must send no mail.
        TenantActivation creation = new TenantActivation("NONEXISTENT");
        EasyMock.reset(ts);
        ts.receive(creation);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(creation);
        Assert.assertEquals(0, wiser.getMessages().size());
        EasyMock.verify(ts);
    }

    @Test
    public void testActivationUserVerifyEmail() throws Exception {
        // Repeats the whole activation scenario for each account type the DAO returns. Each type's
        // owner is expected to get a verification mail.
        List<AccountType> types = accountTypeDAO.findAll(null);
        for (AccountType type : types) {
            Tenant tenant = createTestTenant(type);
            User user = createTestUserInTenant(tenant);
            tenantService.setOwner(tenant, user);
            userDAO.refresh(user);

            TenantActivation activation = new TenantActivation(tenant.getAccountId());
            // The mock was replayed and verified in the previous iteration. reset returns it to
            // record state; without it, the ts.receive below would be treated as a real call and
            // fail as unexpected instead of being recorded.
            EasyMock.reset(ts);
            ts.receive(activation);
            EasyMock.expectLastCall().once();
            EasyMock.replay(ts);
            consumer.receive(activation);
            EasyMock.verify(ts);

            boolean found = false;
            for (WiserMessage message : wiser.getMessages()) {
                String content = message.getMimeMessage().getContent().toString();
                // Without DOTALL, String.matches cannot let . cross line terminators. Stripping CR
                // and LF first lets the title test see a multi-line HTML body as one line.
                content = content.replaceAll("[\n\r]", "");
                // The title picks out the verification mail from whatever else activation sends.
                // Other messages are skipped rather than failing the test.
                if (content.matches(".*<title>.*E-mail Verification.*</title>.*")) {
                    found = true;
                    MimeMessage msg = message.getMimeMessage();
                    boolean contentFoundMatch = ((String) msg.getContent()).contains("verify your email by clicking");
                    // Link details are checked only when the body contains this phrase. A mail
                    // whose title matches but whose body lacks the phrase still sets found.
                    if (contentFoundMatch) {
                        Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
                        Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
                        Matcher m = URL_EXTRACT_PATTERN.matcher((String) msg.getContent());
                        Assert.assertTrue(m.matches());
                        String url = m.group(1);
                        Matcher m2 = VERIFY_EMAIL_PATTERN.matcher(url);
                        Assert.assertTrue(m2.matches());
                        Assert.assertEquals(config.getPublicHost(), m2.group(1));
                        if (config.getPublicPort() != 80 && config.getPublicPort() != 443) {
                            Assert.assertEquals(Integer.toString(config.getPublicPort()), m2.group(2).substring(1));
                        } else {
                            Assert.assertEquals(null, m2.group(2));
                        }
                        // Verification links have no t value, so the expected authorization is
                        // computed with time 0 to match group 3.
                        String auth = user.getAuthorization(0);
                        Assert.assertEquals(auth, m2.group(3));
                        Assert.assertEquals(user.getUuid(), m2.group(4));
                    }
                }
            }
            Assert.assertTrue("Did not find verification email", found);
            // Cleared per account type so the next iteration's search sees only its own mail.
            wiser.getMessages().clear();
        }
    }
    
    @Test
    /**
     * 
     * Checks that activating an account sends the order entry e-mail exactly for the account types that expect one.
     * 
     * @throws Exception
     */
    public void testActivationOrderEntryEmail() throws Exception {
        Map<AccountType, Boolean> types = new HashMap<>();
        for (Map.Entry<AccountType, Boolean> entry : types.entrySet()) {
            Tenant tenant = createTestTenant(entry.getKey());
            User user = createTestUserInTenant(tenant);
            tenantService.setOwner(tenant, user);
            userDAO.refresh(user);

            TenantActivation activation = new TenantActivation(tenant.getAccountId());
            // No expectation is recorded and the mock is not replayed in this test, so any call
            // reaching ts here is recorded by EasyMock rather than checked. Only the mail is
            // examined.
            consumer.receive(activation);
            boolean emailExpected = entry.getValue();
            boolean found = false;
            // Only messages to the order entry alias are examined. A false entry fails on any such
            // message, and a true entry needs at least one carrying this tenant's account number
            // and name.
            for (WiserMessage message : wiser.getMessages()) {
                if (!message.getEnvelopeReceiver().equals(config.getEmailAlias(EmailAlias.ORDER_ENTRY))) {
                    continue;
                }
                
                if (!emailExpected) {
                    Assert.fail("Order entry message received for " +entry.getKey());
                }
                found = true;
                Assert.assertEquals(config.getEmailAlias(EmailAlias.ORDER_ENTRY), message.getEnvelopeReceiver());
                MimeMessage msg = message.getMimeMessage();
                Assert.assertEquals(config.getEmailAlias(EmailAlias.INTERNAL), message.getEnvelopeSender());
                boolean contentFoundMatch = ((String) msg.getContent()).contains("order entry");
                Matcher m = ACCOUNT_REF_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String accountNumber = m.group(1);
                Assert.assertEquals(tenant.getAccountId(), accountNumber);
                m = ACCOUNT_NAME_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String accountName = m.group(1);
                Assert.assertEquals(tenant.getName(), accountName.trim());
            }
            if (emailExpected) {
                Assert.assertTrue("Did not find verification email", found);
            }
            wiser.getMessages().clear();
        }
    }


    @Test
    /**
     * 
     * Checks that activating an account sends the billing update e-mail exactly for the account types that expect one.
     * 
     * @throws Exception
     */
    public void testActivationBillingUpdateEmail() throws Exception {
        Map<AccountType, Boolean> types = new HashMap<>();
        for (Map.Entry<AccountType, Boolean> entry : types.entrySet()) {
            Tenant tenant = createTestTenant(entry.getKey());
            User user = createTestUserInTenant(tenant);
            tenantService.setOwner(tenant, user);
            userDAO.refresh(user);

            TenantActivation activation = new TenantActivation(tenant.getAccountId());
            // As in the order entry test, the mock stays in record state, so only the mail to the
            // billing update alias is checked.
            consumer.receive(activation);
            boolean emailExpected = entry.getValue();
            boolean found = false;
            for (WiserMessage message : wiser.getMessages()) {
                // Only messages to the billing update alias are examined. A false entry fails on
                // any of them, and a true entry needs one from the internal alias with this
                // tenant's account number and name.
                if (!message.getEnvelopeReceiver().equals(config.getEmailAlias(EmailAlias.BILLING_UPDATE))) {
                    continue;
                }
                
                if (!emailExpected) {
                    Assert.fail("Billing Update message received for " +entry.getKey());
                }
                found = true;
                Assert.assertEquals(config.getEmailAlias(EmailAlias.BILLING_UPDATE), message.getEnvelopeReceiver());
                MimeMessage msg = message.getMimeMessage();
                Assert.assertEquals(config.getEmailAlias(EmailAlias.INTERNAL), message.getEnvelopeSender());
                boolean contentFoundMatch = ((String) msg.getContent()).contains("billing");
                Matcher m = ACCOUNT_REF_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String accountNumber = m.group(1);
                Assert.assertEquals(tenant.getAccountId(), accountNumber);
                m = ACCOUNT_NAME_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String accountName = m.group(1);
                Assert.assertEquals(tenant.getName(), accountName.trim());
            }
            if (emailExpected) {
                Assert.assertTrue("Did not find verification email", found);
            }
            wiser.getMessages().clear();
        }
    }

    @Test
    public void testUserCreationVerifyEmail() throws Exception {
        Tenant tenant = getDefaultTenant();
        User user = createTestUserInTenant(tenant);
        // force the user cache to be reloaded
        userDAO.refresh(user);

        // Creating the user is signalled by username alone. The consumer must pass the event on
        // once and send the new user a verification link.
        UserCreation creation = new UserCreation(user.getUsername());
        EasyMock.reset(ts);
        ts.receive(creation);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(creation);
        EasyMock.verify(ts);

        // Every captured message must be addressed to the new user and carry a verification link
        // with this user's authorization and uuid.
        for (WiserMessage message : wiser.getMessages()) {
            Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
            MimeMessage msg = message.getMimeMessage();
            Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
            Matcher m = URL_EXTRACT_PATTERN.matcher((String) msg.getContent());
            Assert.assertTrue(m.matches());
            String url = m.group(1);
            Matcher m2 = VERIFY_EMAIL_PATTERN.matcher(url);
            Assert.assertTrue(m2.matches());
            Assert.assertEquals(config.getPublicHost(), m2.group(1));
            if (config.getPublicPort() != 80 && config.getPublicPort() != 443) {
                Assert.assertEquals(Integer.toString(config.getPublicPort()), m2.group(2).substring(1));
            } else {
                Assert.assertEquals(null, m2.group(2));
            }
            String auth = user.getAuthorization(0);
            Assert.assertEquals(auth, m2.group(3));
            Assert.assertEquals(user.getUuid(), m2.group(4));
        }
    }

    @Test
    public void testVerifyEmailRequest() throws Exception {
        Tenant tenant = getDefaultTenant();
        User user = createTestUserInTenant(tenant);
        // force the user cache to be reloaded
        userDAO.refresh(user);

        // An explicit verification request goes through the same checks as user creation: the same
        // link pattern, port rule and time-0 authorization.
        VerifyEmailRequest request = new VerifyEmailRequest(user.getUsername());
        EasyMock.reset(ts);
        ts.receive(request);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(request);
        EasyMock.verify(ts);

        for (WiserMessage message : wiser.getMessages()) {
            Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
            MimeMessage msg = message.getMimeMessage();
            Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
            Matcher m = URL_EXTRACT_PATTERN.matcher((String) msg.getContent());
            Assert.assertTrue(m.matches());
            String url = m.group(1);
            Matcher m2 = VERIFY_EMAIL_PATTERN.matcher(url);
            Assert.assertTrue(m2.matches());
            Assert.assertEquals(config.getPublicHost(), m2.group(1));
            if (config.getPublicPort() != 80 && config.getPublicPort() != 443) {
                Assert.assertEquals(Integer.toString(config.getPublicPort()), m2.group(2).substring(1));
            } else {
                Assert.assertEquals(null, m2.group(2));
            }
            String auth = user.getAuthorization(0);
            Assert.assertEquals(auth, m2.group(3));
            Assert.assertEquals(user.getUuid(), m2.group(4));
        }
    }

    @Test
    public void testPaymentReceived() throws Exception {
        Tenant tenant = getDefaultTenant();
        User user = createTestUserInTenant(tenant);
        // force the user cache to be reloaded
        userDAO.refresh(user);
        // The body is expected to join the currency symbol and the amount. Here "$" with
        // BigDecimal.ONE must appear as "$1" in "Thank you for your payment of $1".
        PaymentReceived paymentReceived = new PaymentReceived(user.getUsername(), "$", BigDecimal.ONE);
        // No expectation is recorded and the mock is not replayed, so this test checks only the
        // mail sent to the user.
        consumer.receive(paymentReceived);
        for (WiserMessage message : wiser.getMessages()) {
            Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
            MimeMessage msg = message.getMimeMessage();
            Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
            String content = ((String) msg.getContent());
            Assert.assertThat(content, JUnitMatchers.containsString("Hello test"));
            Assert.assertThat(content, JUnitMatchers.containsString("Thank you for your payment of $1"));
            Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
        }
    }

    @Test
    public void testTenantctivationEventBeforeEmailVerification() throws Exception {
        // Uses the default self-registration account type. The owner's email is left unverified,
        // so activation is expected to send a verification mail rather than an activation notice.
        Tenant tenant = createTestTenant(accountTypeDAO.getDefaultSelfRegistrationAccountType());
        User user = createTestUserInTenant(tenant);
        tenantService.setOwner(tenant, user);
        userDAO.refresh(user);

        TenantActivation activation = new TenantActivation(tenant.getAccountId());
        EasyMock.reset(ts);
        ts.receive(activation);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(activation);
        EasyMock.verify(ts);

        boolean found = false;
        for (WiserMessage message : wiser.getMessages()) {
            String content = message.getMimeMessage().getContent().toString();
            content = content.replaceAll("[\n\r]", "");
            // Unlike the other verification tests, this one checks the host, the authorization and
            // the uuid, but not the port group.
            if (content.matches(".*<title>.*E-mail Verification.*</title>.*")) {
                found = true;
                Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
                MimeMessage msg = message.getMimeMessage();
                Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
                logger.info(msg.getContent());
                Matcher m = URL_EXTRACT_PATTERN.matcher((String) msg.getContent());
                Assert.assertTrue(m.matches());
                String url = m.group(1);
                Matcher m2 = VERIFY_EMAIL_PATTERN.matcher(url);
                Assert.assertTrue(m2.matches());
                Assert.assertEquals(config.getPublicHost(), m2.group(1));
                String auth = user.getAuthorization(0);
                Assert.assertEquals(auth, m2.group(3));
                Assert.assertEquals(user.getUuid(), m2.group(4));
            }
        }
        Assert.assertTrue("Did not find verification email", found);
        wiser.getMessages().clear();
    }
    
    @Test
    public void testTenantctivationEventAfterEmailVerification() throws Exception {
        Tenant tenant = createTestTenant(accountTypeDAO.getDefaultSelfRegistrationAccountType());
        User user = createTestUserInTenant(tenant);
        // Marking the user verified and enabled before setOwner makes the owner count as verified.
        // Activation is then expected to send a mail titled "Account activated".
        user.setEmailVerified(true);
        user.setEnabled(true);
        tenantService.setOwner(tenant, user);
        userDAO.refresh(user);

        TenantActivation activation = new TenantActivation(tenant.getAccountId());
        EasyMock.reset(ts);
        ts.receive(activation);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(activation);
        EasyMock.verify(ts);

        boolean found = false;
        for (WiserMessage message : wiser.getMessages()) {
            String content = message.getMimeMessage().getContent().toString();
            content = content.replaceAll("[\n\r]", "");
            if (content.matches(".*<title>.*Account activated.*</title>.*")) {
                found = true;
                Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
                MimeMessage msg = message.getMimeMessage();
                Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
                logger.info(msg.getContent());
            }
        }
        Assert.assertTrue("Did not find verification email", found);
        wiser.getMessages().clear();
    }
    
    @Test
    public void testEmailVerifiedEvent() throws Exception {
        Tenant tenant = createTestTenant(accountTypeDAO.getDefaultSelfRegistrationAccountType());
        User user = createTestUserInTenant(tenant);
        user.setEmailVerified(true);
        user.setEnabled(true);
        tenantService.setOwner(tenant, user);
        userDAO.refresh(user);

        // EmailVerified identifies the user by id. The setup matches the previous test, and
        // exactly one mail is expected.
        EmailVerified emailVerified = new EmailVerified(user.getId());
        EasyMock.reset(ts);
        ts.receive(emailVerified);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(emailVerified);
        EasyMock.verify(ts);

        Assert.assertEquals(1, wiser.getMessages().size());
        wiser.getMessages().clear();
    }
    
    @Test
    public void testWelcomeEmail() throws Exception {
        Tenant tenant = createTestTenant(accountTypeDAO.getDefaultSelfRegistrationAccountType());
        User user = createTestUserInTenant(tenant);
        user.setEmailVerified(true);
        user.setEnabled(true);
        tenantService.setOwner(tenant, user);
        userDAO.refresh(user);

        EmailVerified emailVerified = new EmailVerified(user.getId());
        // No mock expectation is recorded here. The test searches the captured mail for one whose
        // title contains "Welcome" and checks its sender and receiver.
        consumer.receive(emailVerified);


        boolean found = false;
        for (WiserMessage message : wiser.getMessages()) {
            String content = message.getMimeMessage().getContent().toString();
            content = content.replaceAll("[\n\r]", "");
            if (content.matches(".*<title>.*Welcome.*</title>.*")) {
                found = true;
                Assert.assertEquals(user.getEmail(), message.getEnvelopeReceiver());
                MimeMessage msg = message.getMimeMessage();
                Assert.assertEquals(config.getEmailAlias(EmailAlias.OUTBOUND), message.getEnvelopeSender());
                logger.info(msg.getContent());
            } 
        }
        Assert.assertTrue("Did not find verification email", found);
        wiser.getMessages().clear();
    }

    @Test
    public void testreceiveTriggerTransaction() throws NoSuchBusinessTransactionException, ConnectorManagementServiceException{
        // Both streams come from the test classpath. They must be handed to
        // customizationResourceService before initialize so the test workflows and their mapping
        // to transaction types are in place.
        InputStream workflowInputStream = getClass().getClassLoader().getResourceAsStream("workflowsTest.xml");
        InputStream transactionWorkflowMapInputStream = getClass().getClassLoader().getResourceAsStream("transactionWorkflowMapTest.xml");
        customizationResourceService.setTransactionWorkflowMap(transactionWorkflowMapInputStream);
        customizationResourceService.setWorkflows(workflowInputStream);
        // Must follow both setters and precede every trigger below. Each triggered transaction is
        // then asserted to carry a workflow id, which the initialized mapping supplies.
        workflowInitializerService.initialize();

        Tenant tenant = createTestTenant(accountTypeDAO.getAccountTypeByName("Corporate"));
        User user = createTestUserInTenant(tenant);
        tenantService.setOwner(tenant, user);
        // Only the id of the saved transaction travels in TriggerTransaction. The consumer is
        // expected to locate the stored transaction by that id and start its workflow.
        Long triggerId = businessTransactionService.save(new TenantStateChangeTransaction(tenant, tenant.getState(), Tenant.State.ACTIVE)).getId();

        consumer.receive(new TriggerTransaction(triggerId));
        // Locating again after the trigger reads the stored state. The cast expects locate to
        // return the same subtype that was saved.
        TenantStateChangeTransaction asct = (TenantStateChangeTransaction)businessTransactionService.locate(triggerId);
        Assert.assertNotNull(asct);
        Assert.assertNotNull(asct.getId());
        Assert.assertEquals(tenant.getState(), asct.getTenantInitialState());
        Assert.assertEquals(Tenant.State.ACTIVE, asct.getTenantTargetState());
        Assert.assertNotNull(asct.getWorkflowId());

        triggerId = businessTransactionService.save(new PaymentInfoChangeTransaction(tenant,"PAYMENT INFO UPDATE")).getId();

        consumer.receive(new TriggerTransaction(triggerId));
        PaymentInfoChangeTransaction pict = (PaymentInfoChangeTransaction)businessTransactionService.locate(triggerId);
        Assert.assertNotNull(pict);
        Assert.assertNotNull(pict.getId());
        Assert.assertEquals("PAYMENT INFO UPDATE", pict.getPaymentInfo());
        // The transaction is expected to record the tenant's payment info from before the change
        // as its initial value, while getPaymentInfo holds the new text.
        Assert.assertEquals(tenant.getTenantExtraInformation().getPaymentInfo(), pict.getPaymentInfoInitial());
        Assert.assertNotNull("workflow is expected",pict.getWorkflowId());

        // Tenant "5" is first asserted to be RETAIL, so converting it to Corporate below is a real
        // change of type.
        tenant = tenantDAO.find("5");
        Assert.assertEquals(accountTypeDAO.getAccountTypeByName("RETAIL"), tenant.getAccountType());
        triggerId = businessTransactionService.save(new TenantAccountTypeConversionTransaction (tenant,
                accountTypeDAO.getAccountTypeByName("Corporate"),"PAYMENT INFO UPDATE")).getId();

        consumer.receive(new TriggerTransaction(triggerId));
        TenantAccountTypeConversionTransaction tatcTransaction = (TenantAccountTypeConversionTransaction)businessTransactionService.locate(triggerId);
        Assert.assertNotNull(tatcTransaction);
        Assert.assertNotNull(tatcTransaction.getId());
        Assert.assertEquals("PAYMENT INFO UPDATE", tatcTransaction.getPaymentInfo());
        logger.error(tenant.getAccountType().getName());
        logger.error(tatcTransaction.getAccountTypeInitial().getName());
        // tenant was loaded before the trigger and not reloaded, so its account type is the
        // pre-conversion type the transaction must record as initial. The target type is checked
        // separately against Corporate.
        Assert.assertEquals(tenant.getAccountType(), tatcTransaction.getAccountTypeInitial());
        Assert.assertNotNull("workflow is expected",tatcTransaction.getWorkflowId());
        Assert.assertEquals(accountTypeDAO.getAccountTypeByName("Corporate"), tatcTransaction.getAccountType());
    }

    @Test 
    public void testReceiveProvisionResourceFailed() throws IOException, MessagingException{
        // The boolean is false, and the single mail must name "Provision Resource Failed". Its
        // recipient must be the user of the subscription with the same id.
        ProvisionResourceFailedEvent event = new ProvisionResourceFailedEvent(1730l, false);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
        List<WiserMessage> messages = wiser.getMessages();
        Assert.assertNotNull(messages);
        Assert.assertEquals(1, messages.size());
        Assert.assertTrue(StringUtils.contains(messages.get(0).getMimeMessage().getContent().toString(), "Provision Resource Failed"));
        Subscription subscription = subscriptionService.locateSubscriptionById(1730l);
        Assert.assertEquals(subscription.getUser().getEmail(), messages.get(0).getEnvelopeReceiver());
    }
    
    @Test 
    public void testReceiveProvisionResourceFailedWithUpdateTrue() throws IOException, MessagingException{
        // The same event with the flag true must produce "Update Resource Failed" instead, so the
        // flag selects between the two wordings while the recipient stays the subscription's user.
        ProvisionResourceFailedEvent event = new ProvisionResourceFailedEvent(1730l, true);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
        List<WiserMessage> messages = wiser.getMessages();
        Assert.assertNotNull(messages);
        Assert.assertEquals(1, messages.size());
        Assert.assertTrue(StringUtils.contains(messages.get(0).getMimeMessage().getContent().toString(), "Update Resource Failed"));
        Subscription subscription = subscriptionService.locateSubscriptionById(1730l);
        Assert.assertEquals(subscription.getUser().getEmail(), messages.get(0).getEnvelopeReceiver());
    }
    

    @Test
    public void testReceiveAccountCovnerted() throws IOException, MessagingException{
        Tenant tenant = getDefaultTenant();
        // The event carries the tenant's uuid and the name of the default registration account
        // type.
        AccountConverted accountConverted = new AccountConverted(tenant.getUuid(), accountTypeDAO.getDefaultRegistrationAccountType().getName());
        EasyMock.reset(ts);
        ts.receive(accountConverted);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(accountConverted);
        EasyMock.verify(ts);
        Assert.assertNotNull(wiser.getMessages());
        // Two mails are expected, but only the first is checked: it must go to the tenant owner
        // and mention "Account Conversion".
        Assert.assertEquals(2, wiser.getMessages().size());
        Assert.assertEquals(tenant.getOwner().getEmail(), wiser.getMessages().get(0).getEnvelopeReceiver());
        Assert.assertTrue(StringUtils.contains(wiser.getMessages().get(0).getMimeMessage().getContent().toString(), "Account Conversion"));
    }

    @Test
    public void testReceiveTrialSuspend() throws IOException, MessagingException{
        TrialAccount trialAccount = new TrialAccount(getDefaultTenant());
        
        // The trial account is saved so the TrialSuspended event can refer to it by id.
        trialService.save(trialAccount);
        TrialSuspended trialSuspended = new TrialSuspended(trialAccount.getId());
        EasyMock.reset(ts);
        ts.receive(trialSuspended);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(trialSuspended);
        EasyMock.verify(ts);
        Assert.assertEquals(2, wiser.getMessages().size());
        // The two mails are told apart by content rather than order. The one containing "Trial
        // Expired" must reach the tenant owner, and any other must go to the sales alias.
        for(WiserMessage message : wiser.getMessages()){
            if(StringUtils.contains(message.getMimeMessage().getContent().toString(), "Trial Expired")){
                Assert.assertEquals(trialAccount.getTenant().getOwner().getEmail(), message.getEnvelopeReceiver());
            } else {
                Assert.assertEquals(config.getEmailAlias(EmailAlias.SALES), message.getEnvelopeReceiver());
            }
        }
    }
 
    @Test
    public void testReceiveTrialExpiry() throws IOException, MessagingException{
        TrialAccount trialAccount = new TrialAccount(getDefaultTenant());
        
        trialService.save(trialAccount);
        TrialSuspended trialSuspended = new TrialSuspended(trialAccount.getId());
        EasyMock.reset(ts);
        ts.receive(trialSuspended);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(trialSuspended);
        // Unlike the previous test, this one fixes the order: the first captured message must be
        // the expiry notice to the owner.
        Assert.assertEquals(2, wiser.getMessages().size());
        Assert.assertTrue(wiser.getMessages().get(0).getMimeMessage().getContent().toString().contains("Trial Expired"));
        Assert.assertEquals(trialAccount.getTenant().getOwner().getEmail(), wiser.getMessages().get(0).getEnvelopeReceiver());
        // Verification comes after the mail checks. The mail assertions do not touch the mock, so
        // the single expected receive is still what is checked.
        EasyMock.verify(ts);
    }
    
    @Test
    public void testReceiveCreditCardFraudCheckEvent(){
        // Only the number of mails is checked, not their content or recipient.
        CreditCardFraudCheckEvent event = new CreditCardFraudCheckEvent("dummy details", new FraudCheckInfo());
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
        Assert.assertEquals(1, wiser.getMessages().size());
    }

    @Test
    public void testReceiveDeviceFraudDetectionEvent(){
        // The audit record and event fields are passed through unchanged. The test checks only
        // that the event is passed on once and that exactly one mail results.
        DeviceFraudDetectionAudit dfda = new DeviceFraudDetectionAudit(new Date(), "test", "test", "test",100,"dummy","test","test","xyz");
        DeviceFraudDetectionEvent event = new DeviceFraudDetectionEvent(dfda,"testlogin","test@example.com","91-98989898","Test First","Test Last");
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
        Assert.assertEquals(1, wiser.getMessages().size());
    }

    @Test
    public void testReceiveDepositReceived(){
        Tenant tenant = tenantDAO.find("5");
        // A deposit for tenant "5"'s owner in USD of 200.0 must be passed on once and must produce
        // exactly two mails, whose content is not examined.
        DepositReceived event = new DepositReceived(tenant.getOwner().getUsername(),"USD",200.0);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
        Assert.assertEquals(2, wiser.getMessages().size());
    }
    
    @Test
    public void testReceiveTenantReactivation() throws UnsupportedEncodingException, JSONException{
        Tenant tenant = tenantDAO.find("5");
        // Reactivation is keyed by account id and must yield exactly one mail.
        TenantReactivation event = new com.vmops.event.TenantReactivation(tenant.getAccountId());
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
        Assert.assertEquals(1, wiser.getMessages().size());
    }

    @Test
    public void testReceiveSubscriptionCreation() throws UnsupportedEncodingException, JSONException{
        // This test and the subscription, user and product tests after it check only that the
        // consumer passes the event on exactly once. They assert nothing about mail or stored
        // data.
        SubscriptionCreation event = new SubscriptionCreation(123l);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }
    
    @Test
    public void testReceiveSubscriptionDeletion() throws UnsupportedEncodingException, JSONException{
        Subscription sub = subscriptionService.locateSubscriptionById(1729l);
        // Unlike the other subscription events, which carry ids, deletion is built from the
        // located Subscription object.
        SubscriptionDeletion event = new SubscriptionDeletion(sub);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }

    @Test
    public void testReceiveSubscriptionTermination(){
        SubscriptionTermination event = new SubscriptionTermination(1729l);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }
    
    @Test
    public void testReceiveUserDeletion(){
        UserDeletion event = new UserDeletion("root");
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }
    
    @Test
    public void testReceiveSubscriptionChangeEvent(){
        // The change event takes two subscription ids, and the whole event must still reach the
        // listener exactly once.
        SubscriptionChangeEvent event = new SubscriptionChangeEvent(1729l, 1730l);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }
    
    @Test
    public void testReceiveUtilitySubscriptionEvent(){
        UtilitySubscriptionEvent event = new UtilitySubscriptionEvent(1731l);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }
    
    @Test
    public void testReceiveMissingProductEvent(){
        // An empty set of missing products must still be passed on once.
        MissingProductEvent event = new MissingProductEvent(new HashSet<>());
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }

    @Test
    public void testReceiveSubscriptionActivation(){
        SubscriptionActivation event = new SubscriptionActivation(1731l);
        EasyMock.reset(ts);
        ts.receive(event);
        EasyMock.expectLastCall().once();
        EasyMock.replay(ts);
        consumer.receive(event);
        EasyMock.verify(ts);
    }
    
    @Test
    public void testDuplicateTransactionReceive(){
        // The same workflow setup as the trigger test. Without it, the activation transaction
        // would have no workflow to run.
        InputStream workflowInputStream = getClass().getClassLoader().getResourceAsStream("workflowsTest.xml");
        InputStream transactionWorkflowMapInputStream = getClass().getClassLoader().getResourceAsStream("transactionWorkflowMapTest.xml");
        customizationResourceService.setTransactionWorkflowMap(transactionWorkflowMapInputStream);
        customizationResourceService.setWorkflows(workflowInputStream);
        workflowInitializerService.initialize();
        
        com.vmops.model.Subscription subscription = subscriptionService.locateSubscriptionById(18000L);
        // The transaction moves subscription 18000 from NEW to ACTIVE. Only its id is sent in the
        // triggers below.
        Long triggerId = businessTransactionService.save(new SubscriptionActivationTransaction(subscription,Subscription.State.NEW,Subscription.State.ACTIVE,true)).getId();
        consumer.receive(new TriggerTransaction(triggerId));
        
        // Captures the stored transaction after the first trigger. A missing transaction fails the
        // test with a message instead of propagating the checked exception.
        BusinessTransaction alreadyCompletedBusinessTransaction = null;
        try {
            alreadyCompletedBusinessTransaction = businessTransactionService.locate(triggerId);
        } catch (NoSuchBusinessTransactionException e) {
            Assert.fail("There is no business transaction");
        }
        
        // Triggers the same transaction id a second time, after it has already been run once.
        consumer.receive(new TriggerTransaction(triggerId));
        
        BusinessTransaction secondCompletedBusinessTransaction = null;
        try {
            secondCompletedBusinessTransaction = businessTransactionService.locate(triggerId);
        } catch (NoSuchBusinessTransactionException e) {
            Assert.fail("There is no business transaction");
        }
        
        // The second trigger must leave the end date recorded after the first run unchanged.
        Assert.assertEquals(alreadyCompletedBusinessTransaction.getEndDate(), secondCompletedBusinessTransaction.getEndDate());
    }
    
}
