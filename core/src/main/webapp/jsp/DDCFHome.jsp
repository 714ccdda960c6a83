<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Forecast Analyst Workbench</title></head>
<body>
<h1>Forecast Analyst Workbench</h1>
<p>User: ${sessionScope['sas.framework.user.name']}</p>
<p>Database installation complete: ${sessionScope['com.ralnoro.mfg.core.application.data.validation']}</p>
<p>Failed tables: ${sessionScope['com.ralnoro.mfg.core.application.data.validation.errorMsg']}</p>
<p><a href="${pageContext.request.contextPath}/j_spring_security_logout">Log out</a></p>
</body>
</html>
