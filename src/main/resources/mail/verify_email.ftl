<html>
<head><title>E-mail Verification</title></head>
<body>
<p>Hello ${user.firstName},</p>
<p>Please verify your email by clicking <a href="${link}">this link</a>.</p>
</body>
</html>
