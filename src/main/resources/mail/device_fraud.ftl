<html>
<head><title>Device Fraud Detected</title></head>
<body>
<p>Login ${event.login}: ${event.firstName} ${event.lastName}, ${event.email}, ${event.phone}</p>
<p>Date: ${event.audit.date?datetime}<br>IP address: ${event.audit.ipAddress}<br>Device: ${event.audit.deviceId}<br>Session: ${event.audit.sessionId}<br>Score: ${event.audit.score}<br>Rule: ${event.audit.rule}<br>Location: ${event.audit.city}, ${event.audit.country}<br>Transaction: ${event.audit.transactionId}</p>
</body>
</html>
