<html>
<head><title>Account reactivated</title></head>
<body>
<p>Hello ${tenant.owner.firstName},</p>
<p>Your account ${tenant.name} (${tenant.accountId}) is active again.</p>
</body>
</html>
