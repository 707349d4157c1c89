<html>
<head><title>Payment Received</title></head>
<body>
<p>Hello ${user.firstName},</p>
<p>Thank you for your payment of ${event.currency}${event.amount}.</p>
</body>
</html>
