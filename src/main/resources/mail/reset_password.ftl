<html>
<head><title>Password Reset</title></head>
<body>
<p>Hello ${user.firstName},</p>
<p>To choose a new password, follow <a href="${link}">this link</a>.</p>
</body>
</html>
