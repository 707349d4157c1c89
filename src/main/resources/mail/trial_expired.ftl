<html>
<head><title>Trial Expired</title></head>
<body>
<p>Hello ${tenant.owner.firstName},</p>
<p>The trial of your account ${tenant.name} has ended and the account is suspended.</p>
</body>
</html>
