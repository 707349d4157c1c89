<html>
<head><title>Trial account suspended</title></head>
<body>
<p>The trial account ${tenant.name} (${tenant.accountId}) of ${tenant.owner.email} has been suspended.</p>
</body>
</html>
