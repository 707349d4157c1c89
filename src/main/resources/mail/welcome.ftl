<html>
<head><title>Welcome</title></head>
<body>
<p>Hello ${user.firstName},</p>
<p>Thank you for verifying your e-mail address. Welcome!</p>
</body>
</html>
