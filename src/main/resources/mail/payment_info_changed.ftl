<html>
<head><title>Payment Info Changed</title></head>
<body>
<p>The payment info of account ${transaction.tenant.name} (${transaction.tenant.accountId}) has been changed to ${transaction.paymentInfo}.</p>
<p>User agent: ${event.userAgent}<br>Referer: ${event.referer}<br>Address: ${event.remoteAddress}</p>
</body>
</html>
