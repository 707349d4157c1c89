<html>
<head><title>Deposit Received</title></head>
<body>
<p>A deposit of ${event.currency}${event.amount} has been received from ${user.firstName} (${user.username}).</p>
</body>
</html>
