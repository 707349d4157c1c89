<html>
<head><title>Account activated</title></head>
<body>
<p>Hello ${tenant.owner.firstName},</p>
<p>Your account ${tenant.name} (${tenant.accountId}) is active.</p>
</body>
</html>
