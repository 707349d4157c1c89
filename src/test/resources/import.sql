insert into AccountType (id, name, defaultRegistration, defaultSelfRegistration) values (1, 'RETAIL', true, false)
insert into AccountType (id, name, defaultRegistration, defaultSelfRegistration) values (2, 'Corporate', false, true)
insert into Tenant (id, uuid, accountId, name, state, accountType_id) values (1, '5e0a1b4c-0000-4000-8000-000000000001', 'AA000001', 'Default Tenant', 'ACTIVE', 2)
insert into Tenant (id, uuid, accountId, name, state, accountType_id) values (5, '5e0a1b4c-0000-4000-8000-000000000005', 'AA000005', 'Retail Tenant', 'ACTIVE', 1)
insert into users (id, username, firstName, email, uuid, enabled, emailVerified, tenant_id) values (1, 'root', 'Root', 'root@example.com', '5e0a1b4c-0000-4000-8000-000000000101', true, true, 1)
insert into users (id, username, firstName, email, uuid, enabled, emailVerified, tenant_id) values (2, 'retail', 'Retail', 'retail@example.com', '5e0a1b4c-0000-4000-8000-000000000102', true, true, 5)
update Tenant set owner_id = 1 where id = 1
update Tenant set owner_id = 2 where id = 5
insert into Subscription (id, user_id, state) values (1729, 2, 'ACTIVE')
insert into Subscription (id, user_id, state) values (1730, 2, 'ACTIVE')
insert into Subscription (id, user_id, state) values (1731, 2, 'ACTIVE')
insert into Subscription (id, user_id, state) values (18000, 2, 'NEW')
alter sequence hibernate_sequence restart with 100000
