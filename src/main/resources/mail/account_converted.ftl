<html>
<head><title>Account Conversion</title></head>
<body>
<p>Account ${tenant.name} (${tenant.accountId}) has been converted to the account type ${event.accountTypeName}.</p>
</body>
</html>
