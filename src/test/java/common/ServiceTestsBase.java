/*
 * Base for Spring service tests. It injects DAOs and services and offers helpers to capture
 * outgoing mail in an in-process Wiser SMTP server, act as the root user, and build tenants and
 * users. The creation helpers number names from one static counter, so each call gives distinct
 * names within a run. Saved rows go with the rolled-back transaction, but the counter keeps
 * counting.
 */
package common;

import com.vmops.internal.service.CustomizationResourceService;
import com.vmops.model.AccountType;
import com.vmops.model.Tenant;
import com.vmops.model.User;
import com.vmops.persistence.AccountTypeDAO;
import com.vmops.persistence.TenantDAO;
import com.vmops.persistence.UserDAO;
import com.vmops.service.CurrentUser;
import com.vmops.service.TenantService;

import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractTransactionalJUnit4SpringContextTests;
import org.subethamail.wiser.Wiser;

/**
 * Runs each test in a transaction that is rolled back, on the fixture of import.sql.
 */
@ContextConfiguration(locations = "classpath:/applicationContext.xml")
public abstract class ServiceTestsBase extends AbstractTransactionalJUnit4SpringContextTests {

    /** The whole body of a mail; group 1 is the link of its one href. */
    protected static final Pattern URL_EXTRACT_PATTERN = Pattern.compile(".*href=\"([^\"]*)\".*", Pattern.DOTALL);

    /** Receives the mails sent during the tests. */
    protected static Wiser wiser;

    /**
     * Static, so it keeps counting across test instances; each creation helper adds one, so a
     * tenant and its owner get different numbers, e.g. 3 and 4.
     */
    private static int sequence;

    @Autowired
    protected UserDAO userDAO;

    @Autowired
    protected TenantDAO tenantDAO;

    @Autowired
    protected AccountTypeDAO accountTypeDAO;

    @Autowired
    protected CustomizationResourceService customizationResourceService;

    @Autowired
    private TenantService tenantService;

    @Autowired
    private JavaMailSenderImpl mailSender;

    protected void setupMail() {
        // Started once on the mail sender's port and not stopped here; later calls only clear
        // messages left by earlier tests.
        if (wiser == null) {
            wiser = new Wiser(mailSender.getPort());
            wiser.start();
        }
        wiser.getMessages().clear();
    }

    protected void asRoot() {
        // Finds the root user by username; CurrentUser is per thread, so this affects only the
        // test thread.
        CurrentUser.set(userDAO.findBy("username", "root"));
    }

    protected Tenant getDefaultTenant() {
        // Relies on the fixture holding a tenant with id 1.
        return tenantDAO.find(1L);
    }

    protected Tenant createTestTenant(AccountType accountType) {
        sequence++;
        Tenant tenant = new Tenant("test tenant " + sequence, "TT" + sequence, accountType);
        tenantDAO.save(tenant);
        return tenant;
    }

    protected User createTestUserInTenant(Tenant tenant) {
        sequence++;
        User user = new User("testuser" + sequence, "test" + sequence, "testuser" + sequence + "@example.com", tenant);
        user.setEnabled(true);
        userDAO.save(user);
        return user;
    }

    protected Tenant createTenantWithOwner() {
        // Uses the account type flagged as default registration, or null when none is flagged.
        Tenant tenant = createTestTenant(accountTypeDAO.getDefaultRegistrationAccountType());
        // The user is created in the tenant first, because the User constructor needs the tenant,
        // and is then made its owner.
        tenantService.setOwner(tenant, createTestUserInTenant(tenant));
        return tenant;
    }
}
