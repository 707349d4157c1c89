<html>
<head><title><#if event.update>Update<#else>Provision</#if> Resource Failed</title></head>
<body>
<p>The resource of your subscription ${event.subscriptionId?c} could not be <#if event.update>updated<#else>provisioned</#if>.</p>
</body>
</html>
