<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Forecast Analyst Workbench</title></head>
<body>
<h1>Licence error</h1>
<p>The licence is not valid. Please renew the licence.</p>
</body>
</html>
