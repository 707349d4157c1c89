<html>
<head><title>Credit Card Fraud Check</title></head>
<body>
<p>A card payment was held by the fraud check:</p>
<p>${event.details}</p>
</body>
</html>
